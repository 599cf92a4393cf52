package com.syronix.airclass.live.test;

import com.baidu.homework.base.AppContextHolder;
import com.dradenor.yike.mvp.plugin.StaticTestPlugin;
import com.syronix.common.logger.Logger2;

/**
 * The live room's debug test switch: test signals go out only in a debug build while the page's debug tool plugin
 * (com.dradenor.yike.mvp.playback.test.TestPlugin) is open.
 */
public class TestPlugin {
    public static final Logger2 logger = new Logger2("TestPlugin", true);

    public static boolean isTestEnabled() {
        return AppContextHolder.isDebug() && StaticTestPlugin.getTestPlugin() != null;
    }
}
