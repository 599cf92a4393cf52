package com.work.debugplugin;

import android.app.Activity;

import com.work.debugplugin.config.DebugPlugin;

/**
 * Stand-in for the debug panel of debug builds: the page attaches its panel configuration on resume. This build
 * has no panel, so the configuration is not kept.
 */
public class DebugPluginManager {
    private static final DebugPluginManager INSTANCE = new DebugPluginManager();

    public static DebugPluginManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity, DebugPlugin plugin) {
    }
}
