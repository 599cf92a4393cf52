package com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model;

import android.view.ViewGroup;

import java.util.Map;

/**
 * The room's screen state the chat plugin asks for: where each sender's bubble shows (by uid, or
 * the role keys of InteractChatPlugin) and what may show now.
 */
public interface IChatControlView {
    Map<String, ViewGroup> getHashMap();

    boolean isFullScreen();

    boolean isOnlyShowTeacherChat();

    boolean getDisablesendMsg();

    /** Corner radius of the bubbles in px, 0 for the default. */
    int configRadius();
}
