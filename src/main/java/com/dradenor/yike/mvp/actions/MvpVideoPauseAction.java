/*
 * Handles "mvpvideopause" by pausing the shared FeVideoPlayer with returnCallback, optionally
 * switching its pause image first. Only IActivity and MvpPlayBackActivity hosts are accepted;
 * other hosts and a null player get retCode 404.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 暂停视频
 */
@FeAction(name = "mvpvideopause")
public class MvpVideoPauseAction extends WebAction {

    @Override
    public void onAction(Activity context, JSONObject jsonObject, final HybridWebView.WebCallback returnCallback) throws JSONException {
        if (context == null || (!(context instanceof IActivity) && !(context instanceof MvpPlayBackActivity))) {
            FeVideoPlayer.retCode(404, "mvpvideopause", "", null, returnCallback);
            return;
        }
        // The request JSON is optional here: with a null request pauseIcon stays null and pausing
        // still proceeds.
        String pauseIcon = null;
        if (jsonObject != null) {
            pauseIcon = jsonObject.optString("pauseicon");
        }
        FeVideoPlayer feVideoPlayer = FeVideoPlayer.getInstance();
        if (feVideoPlayer != null) {
            // A missing "pauseicon" key gives "" from optString, so in both the null and the empty
            // case setPauseImg is not called before pause.
            if (!TextUtils.isEmpty(pauseIcon)) {
                feVideoPlayer.setPauseImg(pauseIcon);
            }
            feVideoPlayer.pause(returnCallback);
        } else {
            FeVideoPlayer.retCode(404, "mvpvideopause", "", null, returnCallback);
        }
    }
}
