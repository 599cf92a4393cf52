package com.dradenor.yike.mvp.plugin.plugin.interactchat.delegate;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * What the room's chat plugin does for its signal parser and its host: chat and mute signals in,
 * chat buttons, send view and hot words out.
 */
public interface ChatPluginDelegate {
    void onReceiveChatMessage(JSONObject data);

    void onReceiveCommentTopMessage(JSONObject data);

    void onShutUpOn(JSONObject tipObj);

    void onShutUpOff(JSONObject tipObj);

    void addInteractEditButton(ViewGroup layoutParent, View hideView);

    void addInteractHotWordButton(ViewGroup layoutParent, View hideView);

    void showSendView(ViewGroup layoutShow);

    void showHotChatView(View anchorView);

    void showHandsUp();
}
