/*
 * Handles "mvpvideofast" by passing the requested "speed" and returnCallback to the shared
 * FeVideoPlayer's setPlaySpeed. Other activity types, requests without a "speed" key and a null
 * player all get retCode 404.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放速度控制
 */
@FeAction(name = "mvpvideofast")
public class MvpVideoFast extends WebAction {

    @Override
    public void onAction(Activity context, JSONObject jsonObject, final HybridWebView.WebCallback returnCallback) throws JSONException {
        if (context == null || (!(context instanceof IActivity) && !(context instanceof MvpPlayBackActivity))) {
            FeVideoPlayer.retCode(404, "mvpvideofast", "", null, returnCallback);
            return;
        }
        // has only checks presence, so a non-numeric value still passes this test.
        if (jsonObject == null || !jsonObject.has("speed")) {
            FeVideoPlayer.retCode(404, "mvpvideofast", "", null, returnCallback);
            return;
        }
        // optDouble parses a number or numeric string, so 1.5 or "1.5" becomes 1.5f. A non-numeric
        // value yields NaN, which the cast keeps as Float.NaN.
        float speed = (float) jsonObject.optDouble("speed");
        FeVideoPlayer feVideoPlayer = FeVideoPlayer.getInstance();
        if (feVideoPlayer != null) {
            feVideoPlayer.setPlaySpeed(speed, returnCallback);
        } else {
            FeVideoPlayer.retCode(404, "mvpvideofast", "", null, returnCallback);
        }
    }
}
