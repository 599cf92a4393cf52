/*
 * Handles "mvpvideoclose" by passing returnCallback to the shared FeVideoPlayer's release. The
 * request JSON is not read. A null activity, an activity that is neither an IActivity nor an
 * MvpPlayBackActivity, or a null player instance is answered through retCode with 404 and the
 * action name instead.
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
 * 关闭视频
 */
@FeAction(name = "mvpvideoclose")
public class MvpVideoClose extends WebAction {

    @Override
    public void onAction(Activity context, JSONObject jsonObject, final HybridWebView.WebCallback returnCallback) throws JSONException {
        if (context == null || (!(context instanceof IActivity) && !(context instanceof MvpPlayBackActivity))) {
            FeVideoPlayer.retCode(404, "mvpvideoclose", "", null, returnCallback);
            return;
        }
        FeVideoPlayer feVideoPlayer = FeVideoPlayer.getInstance();
        if (feVideoPlayer != null) {
            feVideoPlayer.release(returnCallback);
        } else {
            FeVideoPlayer.retCode(404, "mvpvideoclose", "", null, returnCallback);
        }
    }
}
