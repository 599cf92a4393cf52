/*
 * Handles "mvpresumeplay" by passing returnCallback to the shared FeVideoPlayer's resume. The
 * request JSON is not read. A null activity, one that is neither an IActivity nor an
 * MvpPlayBackActivity, or a null player instance is answered with retCode 404 under the action
 * name.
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
 * 恢复视频播放
 */
@FeAction(name = "mvpresumeplay")
public class MvpVideoResumeAction extends WebAction {

    @Override
    public void onAction(Activity context, JSONObject jsonObject, final HybridWebView.WebCallback returnCallback) throws JSONException {
        if (context == null || (!(context instanceof IActivity) && !(context instanceof MvpPlayBackActivity))) {
            FeVideoPlayer.retCode(404, "mvpresumeplay", "", null, returnCallback);
            return;
        }
        FeVideoPlayer feVideoPlayer = FeVideoPlayer.getInstance();
        if (feVideoPlayer != null) {
            feVideoPlayer.resume(returnCallback);
        } else {
            FeVideoPlayer.retCode(404, "mvpresumeplay", "", null, returnCallback);
        }
    }
}
