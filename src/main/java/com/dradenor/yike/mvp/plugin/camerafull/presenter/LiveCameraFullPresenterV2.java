/*
 * Shows the live teacher camera full screen by laying a FullCameraContainer over the lecture view
 * and placing the teacher avatar view inside it, borrowed from the teacher avatar component
 * service. startCameraFullScreen reads the teacher stream id, registers a video listener under a
 * fixed key and installs the overlay. endCameraFullScreen removes the listener, tears the overlay
 * down with unInstallContainer and returns the avatar view. While open, the listener shows the
 * overlay's close button when the teacher stream fails and hides it once the stream plays, and
 * tapping close runs endCameraFullScreen.
 */
package com.dradenor.yike.mvp.plugin.camerafull.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.plugin.camerafull.input.CameraFullScreenRequest;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

public class LiveCameraFullPresenterV2 extends BaseCameraFullPresenter {
    /**
     * The listener key is the negated hash of the listener class name, so start adds the listener
     * and end removes it under the same value.
     */
    private static final int key = -CameraFullVideoListenerImpl.class.getName().hashCode();

    private IActivity mActivity;
    private ViewGroup mLectureView;
    /**
     * Teacher stream id captured at start; the listener compares play callbacks against it to
     * ignore other streams.
     */
    private String mStreamId;

    private MvpVideoPlayerPresenter mVideoPresenter;

    private FullCameraContainer container;
    private BaseVideoAvatarView avatarView;

    public LiveCameraFullPresenterV2(LiveBaseActivity activity, CameraFullScreenRequest request) {
        super(activity, request);
        mActivity = (IActivity) activity;
    }

    @Override
    public void startCameraFullScreen() {
        // Repeated start signals are dropped while the open flag read here is set.
        if (isOpen) {
            MvpMainActivity.L.e("CameraFullScreen", "已打开摄像头全屏,不处理");
            return;
        }
        super.startCameraFullScreen();
        if (null == mRequest) {
            MvpMainActivity.L.e("CameraFullScreen", "mRequest == null");
            return;
        }
        mLectureView = mRequest.getLectureView();
        if (null == mLectureView) {
            MvpMainActivity.L.e("CameraFullScreen", "mLectureView == null");
            return;
        }

        if (null == mActivity || null == mActivity.getData() || null == mActivity.getData().teacherInfo) {
            MvpMainActivity.L.e("CameraFullScreen", "mActivity == null || mActivity.getData() == null");
            return;
        }
        mStreamId = mActivity.getData().teacherInfo.streamId;

        // The video presenter is fetched from the activity on the first start and reused on later
        // starts.
        if (null == mVideoPresenter) {
            mVideoPresenter = mActivity.getPresenter().getVideoPresenter();
        }
        mVideoPresenter.addListeners(key, new CameraFullVideoListenerImpl());

        MvpMainActivity.L.e("CameraFullScreen", "startCameraFullScreen 打开摄像头全屏 streamId:" + mStreamId);
        // Any leftover overlay is removed before a new one is built, so the old one is not left
        // lying under the new one.
        unInstallContainer();

        // The anonymous subclass is what links the close button to endCameraFullScreen; the base
        // container's onCloseClick does nothing.
        container = new FullCameraContainer(mActivity.getContext()) {
            @Override
            public void onCloseClick() {
                super.onCloseClick();

                MvpMainActivity.L.e("CameraFullScreen", "startCameraFullScreen mVideoAvatarView onclick关闭按钮");
                endCameraFullScreen();
            }
        };
        mLectureView.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // If the avatar service is absent, the overlay stays up with no video view, and avatarView
        // keeps its previous value.
        ITeacherAvatarComponentService videoAvatarService = ComponentServiceLocator.getInstance().getService(ITeacherAvatarComponentService.class);
        if (null != videoAvatarService) {
            avatarView = videoAvatarService.borrowTeacherVideoAvatarView();
            container.container.addView(avatarView);
        }
    }

    @Override
    public void endCameraFullScreen() {
        if (!isOpen) {
            MvpPlayBackActivity.L.e("CameraFullScreen", "未开启摄像头全屏, 不处理");
            return;
        }
        super.endCameraFullScreen();
        MvpMainActivity.L.e("CameraFullScreen", "endCameraFullScreen关闭摄像头全屏");

        // These returns skip listener removal and avatar return, for example when start returned
        // early before creating a container.
        if (null == mLectureView) {
            return;
        }

        if (null == container) {
            return;
        }

        if (null != mVideoPresenter) {
            mVideoPresenter.removeListernr(key);
        }
        unInstallContainer();
        // The avatar view is handed back only after unInstallContainer has detached it from the
        // overlay.
        ITeacherAvatarComponentService videoAvatarService = ComponentServiceLocator.getInstance().getService(ITeacherAvatarComponentService.class);
        if (null != videoAvatarService) {
            videoAvatarService.returnUserAvatarView(avatarView);
        }
    }

    private void unInstallContainer() {
        if (null != container) {
            // The avatar view is detached first, so it has no parent when it is returned to the
            // service.
            if (null != avatarView && null != container.container) {
                container.container.removeView(avatarView);
            }
            container.removeAllViewsInLayout();
            // If the container has no parent, the cast value is null and the call throws; the
            // exception is swallowed and container stays set.
            try {
                ((ViewGroup)container.getParent()).removeView(container);
                container = null;
            } catch (Exception e) {
                //ignored
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // Called from the plugin's onDestroy to detach any overlay that is still shown.
        unInstallContainer();
    }

    /**
     * @Description: 观看视频流的监听器 根据播放状态显示或隐藏关闭按钮
     */
    public class CameraFullVideoListenerImpl extends VideoListenerImpl {
        CameraFullVideoListenerImpl() {
        }

        @Override
        public void onInitError(int errcode, String reason) {
            // Init errors show the close button for any stream, because no stream id is passed.
            super.onInitError(errcode, reason);
            if (null != container) {
                container.closeVisible(true);
            }
        }

        @Override
        public void onPlayFail(int errcode, String streamId) {
            super.onPlayFail(errcode, streamId);
            // Only a failure of the teacher stream captured at start reveals the close button.
            if (null != container && streamId.equals(mStreamId)) {
                container.closeVisible(true);
            }
        }

        @Override
        public void onPlaySuccess(String streamId) {
            super.onPlaySuccess(streamId);
            // Once the teacher stream plays, the close button is hidden, so closing then relies on
            // the end signal.
            if (null != container && streamId.equals(mStreamId)) {
                container.closeVisible(false);
            }
        }
    }

    public static class FullCameraContainer extends FrameLayout {
        private ViewGroup container;
        private View mCloseImg;

        public FullCameraContainer(Context context) {
            super(context);
            init();
        }

        private void init() {
            // Inflates the full-screen layout as a child, then looks up the inner holder for the
            // avatar view and the close image inside it.
            addView(inflate(getContext(), R.layout.mvp_fullscreen, null));
            container = findViewById(R.id.mvp_fullscreen_container);
            mCloseImg = findViewById(R.id.mvp_fullscreen_close);
            mCloseImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClick();
                }
            });
        }

        public void closeVisible(boolean visible) {
            if (null != mCloseImg) {
                // GONE rather than INVISIBLE, so the hidden button takes no layout space.
                mCloseImg.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Empty hook for subclasses; the container itself does nothing when close is tapped.
         */
        public void onCloseClick() {

        }
    }
}
