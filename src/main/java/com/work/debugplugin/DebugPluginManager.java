package com.work.debugplugin;

import android.app.Activity;

import com.work.debugplugin.config.DebugPlugin;

/**
 * The debug panel of debug builds: the page attaches its panel configuration on resume.
 */
public class DebugPluginManager {
    private static final DebugPluginManager INSTANCE = new DebugPluginManager();
    private Activity activity;
    private DebugPlugin plugin;

    public static DebugPluginManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity, DebugPlugin plugin) {
        this.activity = activity;
        this.plugin = plugin;
    }
}
