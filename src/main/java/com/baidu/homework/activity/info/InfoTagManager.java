package com.baidu.homework.activity.info;

/**
 * A tag that statistics carry with a shot; no page sets one in this build, so it is empty.
 */
public class InfoTagManager {
    private static final InfoTagManager INSTANCE = new InfoTagManager();

    public static InfoTagManager getInstance() {
        return INSTANCE;
    }

    public String getInfoTag() {
        return "";
    }
}
