package com.dradenor.yike.mvp.plugin;

import com.dradenor.yike.mvp.playback.test.TestPlugin;

/**
 * The debug tool plugin of the page that is open, for code that has no page at hand.
 */
public class StaticTestPlugin {
    private static TestPlugin testPlugin;

    public static void setTestPlugin(TestPlugin plugin) {
        testPlugin = plugin;
    }

    public static TestPlugin getTestPlugin() {
        return testPlugin;
    }

    public static void clearTestPlugin() {
        testPlugin = null;
    }
}
