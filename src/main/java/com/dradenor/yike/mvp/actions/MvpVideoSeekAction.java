/*
 * Handles "mvpvideoseek" by passing "seektime" and returnCallback to the shared FeVideoPlayer's
 * seekTo. Other activity types, requests without "seektime" and a null player get retCode 404.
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
 * seek到指定位置
 */
@FeAction(name = "mvpvideoseek")
public class MvpVideoSeekAction extends WebAction {

    @Override
    public void onAction(Activity context, JSONObject jsonObject, final HybridWebView.WebCallback returnCallback) throws JSONException {
        if (context == null || (!(context instanceof IActivity) && !(context instanceof MvpPlayBackActivity))) {
            FeVideoPlayer.retCode(404, "mvpvideoseek", "", null, returnCallback);
            return;
        }
        if (jsonObject == null || !jsonObject.has("seektime")) {
            FeVideoPlayer.retCode(404, "mvpvideoseek", "", null, returnCallback);
            return;
        }
        // A missing "isMillisecond" reads as 0, so the flag is 1 only when the caller sends 1.
        int seektime = jsonObject.optInt("seektime");
        int isMillisecond = jsonObject.optInt("isMillisecond");
        boolean notExactSeek = jsonObject.optBoolean("notExactSeek", false);
        FeVideoPlayer feVideoPlayer = FeVideoPlayer.getInstance();
        if (feVideoPlayer != null) {
            // notExactSeek takes precedence: when true, the boolean overload receives false and
            // isMillisecond is ignored. Otherwise the int overload gets the flag unchanged, e.g.
            // {"seektime":90,"isMillisecond":1} calls seekTo(1, 90, returnCallback).
            if (notExactSeek) {
                feVideoPlayer.seekTo(!notExactSeek, seektime, returnCallback);
            } else if (isMillisecond == 1) {
                feVideoPlayer.seekTo(isMillisecond, seektime, returnCallback);
            } else {
                feVideoPlayer.seekTo(isMillisecond, seektime, returnCallback);
            }
        } else {
            FeVideoPlayer.retCode(404, "mvpvideoseek", "", null, returnCallback);
        }
    }
}
