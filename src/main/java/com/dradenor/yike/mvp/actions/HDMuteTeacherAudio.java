/*
 * Handles the "HDControlMike" web action. It reads "mike" from the page's JSON and mutes or
 * unmutes audio on the shared MvpPlayBackVideo instance: 0 unmutes and 1 mutes. Nothing is sent
 * back to the page.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.playback.plugin.video.MvpPlayBackVideo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @param mike 0表示打开 ，1表示关闭
 */
@FeAction(name = "HDControlMike")
public class HDMuteTeacherAudio extends WebAction {
    /**
     * Read by PatchProxy.proxy below. When it is set and the proxy reports the call as supported,
     * onAction returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, webCallback}, this, changeQuickRedirect, false, 33906, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpMainActivity.L.e("HDControlMike", "控制老师声音 jsonObject [ " + jsonObject + " ] ");
        // The -1 default means a missing key, or any value other than 0 or 1, falls through both
        // branches and leaves the mute state unchanged.
        int mike = jsonObject.optInt("mike", -1);
        if (mike == 0) {
            MvpPlayBackVideo.getInstance().muteAudio(false);
        } else if (mike == 1) {
            MvpPlayBackVideo.getInstance().muteAudio(true);
        }
    }
}
