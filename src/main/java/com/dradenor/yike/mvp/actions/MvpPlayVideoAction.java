/*
 * Handles the "mvpplayvideo" web call by configuring the shared FeVideoPlayer from the request
 * JSON and attaching its view to a container taken from the hosting activity. Two hosts are
 * accepted. For an IActivity, the container comes from getLectureView chosen by zIndex and the
 * hardware flag from its MvpData. For an MvpPlayBackActivity, the container comes from
 * getVideoArea. Failure paths go through FeVideoPlayer.retCode with 404, or 403 when the playback
 * activity is paused, on the same returnCallback the player is given as its finished callback.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放视频
 */
@FeAction(name = "mvpplayvideo")
public class MvpPlayVideoAction extends WebAction {

    @Override
    public void onAction(final Activity context, JSONObject jsonObject, final HybridWebView.WebCallback returnCallback) throws JSONException {
        // A null activity, any other activity type or a null request is rejected before the player
        // singleton is fetched.
        if (context == null || (!(context instanceof IActivity) && !(context instanceof MvpPlayBackActivity)) || jsonObject == null) {
            FeVideoPlayer.retCode(404, "mvpplayvideo", "", null, returnCallback);
            return;
        }
        // These opt getters fall back instead of throwing: a missing key gives "" for strings and
        // 0 for numbers, so an absent zIndex reaches getParent as 0.
        String url = jsonObject.optString("url");
        String placeholder = jsonObject.optString("placeholder");
        int playTime = jsonObject.optInt("playtime");
        int zIndex = jsonObject.optInt("zIndex");
        int position = jsonObject.optInt("position");
        boolean isLectureActivity = context instanceof IActivity;
        // Stays 0 for playback activities and when the lecture activity returns no MvpData.
        long useHardware = 0;
        if (isLectureActivity) {
            MvpData mvpData = ((IActivity) context).getData();
            if (mvpData != null) {
                useHardware = mvpData.useHardware;
            }
        }
        FeVideoPlayer feVideoPlayer = FeVideoPlayer.getInstance();
        String params = "";
        // For example useHardware 1 gives the string {"useHardware":1}; if building it throws,
        // init receives the empty string.
        try {
            params = new JSONObject().put("useHardware", useHardware).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // URL, finish time and finished callback are set before any view is attached, so they are
        // already applied when the container lookup below fails.
        feVideoPlayer.init(params);
        feVideoPlayer.setUrl(url);
        feVideoPlayer.setFinishedTime(playTime);
        feVideoPlayer.setFinishedCallBack(returnCallback);

        if (isLectureActivity) {
            IActivity activity = (IActivity) context;
            ViewGroup parent = null;
            // With no current fragment the lookup is skipped and parent stays null, which leads to
            // the 404 branch.
            if (activity.getCurrentFragment() != null) {
                parent = getParent(activity, zIndex);
            }
            if (parent != null) {
                feVideoPlayer.addVideoView(parent);
                feVideoPlayer.setDefaultCover(placeholder);
                feVideoPlayer.play(0);
            } else {
                FeVideoPlayer.retCode(404, "mvpplayvideo", "", null, returnCallback);
                MvpMainActivity.L.e("mvpplayvideo", "添加视频播放器时找不到容器");
            }
        } else if (context instanceof MvpPlayBackActivity) {
            MvpPlayBackActivity activity = (MvpPlayBackActivity) context;
            ViewGroup parent = activity.getVideoArea(zIndex);
            // The paused check runs before the container check, so a paused playback screen
            // answers 403 even when its video area exists.
            if (activity.isPause) {
                FeVideoPlayer.retCode(403, "mvpplayvideo", "", null, returnCallback);
                MvpMainActivity.L.e("mvpplayvideo", "添加视频播放器时在后台");
            } else if (parent != null) {
                feVideoPlayer.addVideoView(parent);
                feVideoPlayer.setDefaultCover(placeholder);
                feVideoPlayer.play(0);
            } else {
                FeVideoPlayer.retCode(404, "mvpplayvideo", "", null, returnCallback);
                MvpMainActivity.L.e("mvpplayvideo", "添加视频播放器时找不到容器");
            }
        }
    }

    private FrameLayout getFrameLayout(MvpMainActivity activity, ViewGroup parent) {
        FrameLayout temp = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(400, 300, Gravity.BOTTOM | Gravity.RIGHT);
        temp.setLayoutParams(params);
        parent.addView(temp);
        return temp;
    }

    //zIndex默认值为3
    private ViewGroup getParent(IActivity mainActivity, int zIndex) {
        // Only 1 and 2 pass through unchanged; any other value, such as the 0 from a missing key
        // or a negative number, selects lecture view 3.
        if (zIndex == 1) {
            return mainActivity.getLectureView(1);
        } else if (zIndex == 2) {
            return mainActivity.getLectureView(2);
        } else {
            return mainActivity.getLectureView(3);
        }
    }
}
