package com.dradenor.yike.mvp.plugin.plugin.interactchat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.livecommon.util.ToastUtil2;

import org.json.JSONObject;

/**
 * The chat state of the room: whether the student may chat now (the room allows it and the teacher
 * has not muted the class) and the mute tip, and the form of the received chat messages. A message
 * of the new form carries its text colour as {"contentColor": ...} in fontColor, as the room sends
 * it; an old one carries it plainly in colorText.
 */
public class ChatHandler {

    public interface OnUpdateCallback {
        void onUpdateStatus();

        boolean requestIsFullScreen();

        int requestCanTalk();
    }

    private final Activity activity;
    private final OnUpdateCallback callback;
    private boolean shutUp;
    private String shutUpTip = "";
    private boolean newChat;
    private TextView shuttingView;

    public ChatHandler(Activity activity, long courseId, long lessonId, OnUpdateCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** The area where the mute tip shows while the class is muted. */
    public void initShutting(ViewGroup container) {
        shuttingView = new TextView(activity);
        shuttingView.setVisibility(View.GONE);
        container.addView(shuttingView);
    }

    public boolean isCurrentEnable() {
        return !shutUp && callback.requestCanTalk() == 1;
    }

    public boolean isNewChat() {
        return newChat;
    }

    public void onReceiveChatMessage(JSONObject data) {
        newChat = data != null && data.has("fontColor");
    }

    public void onShutUpOn(JSONObject tipObj) {
        shutUp = true;
        shutUpTip = tipObj == null ? "" : tipObj.optString("tip");
        showShutting();
    }

    public void onShutUpOff(JSONObject tipObj) {
        shutUp = false;
        shutUpTip = "";
        showShutting();
    }

    private void showShutting() {
        if (shuttingView != null) {
            shuttingView.setText(shutUpTip);
            shuttingView.setVisibility(shutUp && !callback.requestIsFullScreen() ? View.VISIBLE : View.GONE);
        }
        callback.onUpdateStatus();
    }

    /** A tap on a chat button while the student may not chat. */
    public void shuttingClickUpOnToastTip() {
        toastInteractChat(shutUp ? shutUpTip : "");
    }

    public void toastInteractChat(String text) {
        ToastUtil2.showToast(text);
    }

    /** The sender and text of a received chat message. */
    public static Pullmessage.ListItem getReceiveMsg(JSONObject data, boolean isNewChat) {
        Pullmessage.ListItem item = new Pullmessage.ListItem();
        if (data == null) {
            return item;
        }
        item.uid = data.optLong("uid");
        item.utype = data.optInt("utype");
        item.content = data.optString("content");
        if (isNewChat) {
            JSONObject fontColor = data.optJSONObject("fontColor");
            if (fontColor == null && !TextUtils.isEmpty(data.optString("fontColor"))) {
                try {
                    fontColor = new JSONObject(data.optString("fontColor"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            item.colorText = fontColor == null ? "" : fontColor.optString("contentColor");
        } else {
            item.colorText = data.optString("colorText");
        }
        return item;
    }
}
