/*
 * Handles "mvpcurposition" by passing returnCallback to the shared FeVideoPlayer's
 * getCurrentPosition. The request JSON is ignored. A null or unsupported activity, or a null
 * player instance, is answered through retCode with code 404 and the action name.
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
 * 获取当前播放时间
 */
@FeAction(name = "mvpcurposition")
public class MvpVideoCurPositionAction extends WebAction {

    @Override
    public void onAction(Activity context, JSONObject jsonObject, final HybridWebView.WebCallback returnCallback) throws JSONException {
        // Same host check as the other video actions: only lecture (IActivity) and playback
        // screens reach the player.
        if (context == null || (!(context instanceof IActivity) && !(context instanceof MvpPlayBackActivity))) {
            FeVideoPlayer.retCode(404, "mvpcurposition", "", null, returnCallback);
            return;
        }
        FeVideoPlayer feVideoPlayer = FeVideoPlayer.getInstance();
        if (feVideoPlayer != null) {
            feVideoPlayer.getCurrentPosition(returnCallback);
        } else {
            FeVideoPlayer.retCode(404, "mvpcurposition", "", null, returnCallback);
        }
    }
}
