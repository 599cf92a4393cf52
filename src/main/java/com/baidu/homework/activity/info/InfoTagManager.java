package com.baidu.homework.activity.info;

/**
 * A tag that statistics carry with a shot; empty unless a page sets one.
 */
public class InfoTagManager {
    private static final InfoTagManager INSTANCE = new InfoTagManager();
    private String infoTag = "";

    public static InfoTagManager getInstance() {
        return INSTANCE;
    }

    public String getInfoTag() {
        return infoTag;
    }

    public void setInfoTag(String infoTag) {
        this.infoTag = infoTag == null ? "" : infoTag;
    }
}
