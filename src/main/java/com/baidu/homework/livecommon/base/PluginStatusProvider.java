package com.baidu.homework.livecommon.base;

/**
 * Tells the courseware plugins what state the page is in.
 */
public class PluginStatusProvider {

    private boolean foreground = true;

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
}
