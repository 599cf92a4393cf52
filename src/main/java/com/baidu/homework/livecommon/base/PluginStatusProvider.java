package com.baidu.homework.livecommon.base;

/**
 * Tells the courseware plugins what state the page is in.
 */
public class PluginStatusProvider {

    public boolean isForeground() {
        return true;
    }
}
