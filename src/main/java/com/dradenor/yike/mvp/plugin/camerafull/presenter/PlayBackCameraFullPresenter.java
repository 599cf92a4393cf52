/*
 * Shows the playback teacher video full screen by moving its video view from the small video
 * container into the lecture view, and moves it back on end. Start leaves a rounded placeholder of
 * the teacher video size in the video container so the small slot is not blank. It then marks the
 * player as full screen and makes the playback player's real SurfaceView visible. End reverses the
 * move and removes the placeholder, using the views stored by the last start.
 */
package com.dradenor.yike.mvp.plugin.camerafull.presenter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.baidu.homework.livecommon.widget.round.RCRelativeLayout;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.plugin.video.MvpPlayBackVideo;
import com.dradenor.yike.mvp.playback.plugin.video.view.BaseTeacherVideoView;
import com.dradenor.yike.mvp.plugin.camerafull.input.CameraFullScreenRequest;
import com.dradenor.yike.mvp.util.PlayBackSizeUtils;
import com.dradenor.yike.mvp.util.Size;

public class PlayBackCameraFullPresenter extends BaseCameraFullPresenter {
    private MvpPlayBackActivity mActivity;

    private ViewGroup mLectureView;
    private BaseTeacherVideoView mVideoPlayer;
    private ViewGroup mVideoContainer;

    private View mEmptyView;

    public PlayBackCameraFullPresenter(LiveBaseActivity activity, CameraFullScreenRequest request) {
        super(activity, request);
        mActivity = (MvpPlayBackActivity) activity;
    }

    @Override
    public void startCameraFullScreen() {
        // Start is ignored while the open flag read here is set.
        if (isOpen) {
            MvpPlayBackActivity.L.e("CameraFullScreen", "已打开摄像头全屏,不处理");
            return;
        }
        super.startCameraFullScreen();
        MvpPlayBackActivity.L.e("CameraFullScreen", "startCameraFullScreen");
        // Views are read again from the request on each start, so end works on whatever the latest
        // start stored.
        mLectureView = mRequest.getLectureView();
        mVideoPlayer = mRequest.getVideoPlayer();
        mVideoContainer = mRequest.getVideoContainer();

        // Any missing view aborts before the placeholder is added or the video is moved.
        if (null == mLectureView || null == mVideoPlayer || null == mVideoContainer) {
            return;
        }

        // Inflated with a null root, so its layout params are set explicitly below.
        mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.mvp_camera_fullscreen_empty_layout, null);
        RCRelativeLayout layout = mEmptyView.findViewById(R.id.fullscreen_empty_layout);
        layout.setStrokeWidth(2);
        layout.setStrokeColor(Color.WHITE);
        layout.setRadius(DeviceUtil.dp2px(8.0F));

        Size teacherVideoSize = PlayBackSizeUtils.getTeacherVideoSize();
        // The placeholder is sized like the teacher video: if getTeacherVideoSize returned 320 by
        // 180, the frame would be 320 by 180 with the right margin taken from
        // mvp_playback_display_margin_right.
        ViewGroup.MarginLayoutParams layourtParams = new ViewGroup.MarginLayoutParams(teacherVideoSize.getWidth(), teacherVideoSize.getHeight());
        layourtParams.rightMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_playback_display_margin_right);
        layout.setLayoutParams(layourtParams);
        mVideoContainer.addView(mEmptyView, layourtParams);

        // 移动视频
        View teacherVideoView = mVideoPlayer.getVideoView();
        // An Android view can have only one parent, so it must be detached before it is added to
        // the lecture view, or addView throws.
        ViewGroup oldParent = (ViewGroup) teacherVideoView.getParent();
        if (null != oldParent) {
            oldParent.removeView(teacherVideoView);
        }

        mVideoPlayer.setVideoFullScreenStatus(true);
        // Added without layout params, so the lecture view's default params apply.
        mLectureView.addView(teacherVideoView);

        // 显示回放播放器的 SurfaceView
        SurfaceView realSurfaceView = MvpPlayBackVideo.getInstance().getRealSurfaceView();
        if (null != realSurfaceView) {
            realSurfaceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void endCameraFullScreen() {
        if (!isOpen) {
            MvpPlayBackActivity.L.e("CameraFullScreen", "未开启摄像头全屏, 不处理");
            return;
        }
        super.endCameraFullScreen();
        MvpPlayBackActivity.L.e("CameraFullScreen", "endCameraFullScreen");
        // mLectureView is not needed here, because the video view is detached from whatever parent
        // it currently has.
        if (null == mVideoPlayer || null == mVideoContainer) {
            return;
        }

        // 恢复视频
        View lecture = mVideoPlayer.getVideoView();
        ViewGroup currentViewGroup = (ViewGroup) lecture.getParent();
        if (null != currentViewGroup) {
            currentViewGroup.removeView(lecture);
        }

        mVideoPlayer.setVideoFullScreenStatus(false);
        // Re-added at the end of the container's children rather than at its former index.
        mVideoContainer.addView(lecture);

        // Skipped when no placeholder was ever inflated.
        if (null != mEmptyView) {
            mVideoContainer.removeView(mEmptyView);
        }
    }

    @Override
    public void release() {
        // Only the base release runs; the video view is not moved back here.
        super.release();
    }
}
