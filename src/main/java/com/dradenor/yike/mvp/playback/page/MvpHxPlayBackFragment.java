/*
 * Builds the playback page: initView finds the containers, creates the playback control, then sets
 * up the PPT plugin, the teacher video presenter and the camera full-screen plugin in that order,
 * and finally listens for root size changes. The layout switches between two modes, setSmallScreen
 * and setFullScreen, chosen by the inherited isFullScreen flag. switchFullScreen applies the other
 * mode and then flips the flag, while the size listener reapplies the current mode. The control,
 * PPT plugin and video views are shared by these callbacks, and onDestroy nulls control and
 * mPPTPlugin, so later callbacks check control for null.
 */
package com.dradenor.yike.mvp.playback.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.livecommon.widget.LiveFrameyout;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.control.MvpHxPlaybackControl;
import com.dradenor.yike.mvp.playback.control.MvpPlayBackControl;
import com.dradenor.yike.mvp.playback.data.message.PlayBackMessageDispatcher;
import com.dradenor.yike.mvp.playback.hxlive.view.MyVideoView;
import com.dradenor.yike.mvp.playback.plugin.bar.BaseControlBar;
import com.dradenor.yike.mvp.playback.plugin.video.MvpPlayBackVideo;
import com.dradenor.yike.mvp.playback.plugin.video.MvpVideoPresenter;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerObserverAdapter;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerSubject;
import com.dradenor.yike.mvp.playback.plugin.video.view.BaseTeacherVideoView;
import com.dradenor.yike.mvp.playback.plugin.video.view.TeacherVideoView;
import com.dradenor.yike.mvp.playback.util.WebViewUtil;
import com.dradenor.yike.mvp.plugin.camerafull.CameraFullScreenParser;
import com.dradenor.yike.mvp.plugin.camerafull.CameraFullScreenPlugin;
import com.dradenor.yike.mvp.plugin.camerafull.input.CameraFullScreenRequest;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTInfo;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTRequest;
import com.dradenor.yike.mvp.plugin.ppt.message.PPTPraise;
import com.dradenor.yike.mvp.util.PlayBackSizeUtils;
import com.dradenor.yike.mvp.util.Size;

import java.util.ArrayList;

public class MvpHxPlayBackFragment extends MvpPlayBackBaseFragment {

    private static final String TAG = "浣熊回放：mvp_video";
    private LiveFrameyout mFlRoot;
    private RelativeLayout mFlMainContainner;
    private FrameLayout mVideoContainer;
    private FrameLayout mPPTContainer;
    private FrameLayout mLeftContainer;
    /**
     * Video presenter registered with the page; it is also told about network changes in
     * onActivityNetChange.
     */
    private MvpVideoPresenter backPresenter;
    /**
     * Created in initView before any plugin, because the back listener, setPPtPlugin and the video
     * presenter all use it. Set to null in onDestroy.
     */
    private MvpHxPlaybackControl control;
    private CameraFullScreenPlugin mCameraFullScreenPlugin;
    /**
     * Student's own video, placed in the PPT container and shown or hidden by studentStageOn and
     * studentOffStage.
     */
    private MyVideoView myVideoView;
    /**
     * Teacher video inside mVideoContainer. It is also returned to the camera full-screen plugin
     * and resized on root size changes.
     */
    private TeacherVideoView videoView;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MvpPlayBackActivity.L.e(TAG, "initView");
        mFlRoot = (LiveFrameyout) findViewById(R.id.fl_main_palyback_root);
        mFlMainContainner = (RelativeLayout) findViewById(R.id.fl_main_palyback_containner);
        mVideoContainer = (FrameLayout) findViewById(R.id.fragment_mvp_playback_in_class_video_container);
        mPPTContainer = (FrameLayout) findViewById(R.id.fragment_mvp_palyback_in_class_webview_frame);
        mLeftContainer = (FrameLayout) findViewById(R.id.fragment_mvp_palyback_in_class_left);
        // Must run before initPPT and initVideoPresenter, since both pass control to the objects
        // they create.
        control = new MvpHxPlaybackControl(activity, backData);
        // The camera request returns mPPTPlugin's view and videoView, so PPT and video are set up
        // before initCameraFullScreen.
        initPPT();
        initVideoPresenter();
        initCameraFullScreen();
        // The size listener is registered last, so by the time it fires the plugins and videoView
        // exist.
        onSizeChange();
        // startTime is inherited; this logs the milliseconds initView took since then.
        MvpPlayBackActivity.L.e(TAG,
                "initFinish time [ " + (System.currentTimeMillis() - startTime) + " ]");
    }

    /**
     * On every size change of the root, the current mode is reapplied, because both layouts read
     * their sizes from PlayBackSizeUtils at call time. The teacher view is then told to adjust.
     */
    private void onSizeChange() {
        mFlRoot.setSizeChangedListener(new LiveFrameyout.SizeChangedListener() {
            @Override
            public void onSizeChange(int w, int h, int oldw, int oldh) {
                if (isFullScreen) {
                    setFullScreen();
                } else {
                    setSmallScreen();
                }
                if (videoView != null) {
                    videoView.onSizeChange();
                }
            }
        });
    }


    /**
     * 初始化ppt
     */
    private void initPPT() {
        MvpPlayBackActivity.L.e(TAG, "initPPT");
        // The page's back button routes through control to its exit dialog instead of closing
        // directly.
        mvpViewUtil.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                control.showExitDialog();
            }
        });
        // The PPT plugin is built from the playback data; its refresh request does nothing on this
        // page.
        mPPTPlugin = new PPTPlugin(PPTInfo.buildPlayBackInfo(getMvpActivity(), backData), new PPTRequest() {
            @Override
            public void refresh() {
            }
        });
        // Sizes and margins are set on the PPT container for the current mode before the plugin's
        // view is added to it.
        if (isFullScreen) {
            setFullScreen();
        } else {
            setSmallScreen();
        }
        mPPTContainer.addView(mPPTPlugin.getPPTContainerView());
        // Registered as a presenter keyed by its runtime class.
        addPresenter(mPPTPlugin.getClass(), mPPTPlugin);
        // Praise messages from the playback dispatcher are delivered to the PPT plugin.
        PlayBackMessageDispatcher.getInstance().registerReceiver(new PPTPraise(mPPTPlugin));
        control.setPPtPlugin(mPPTPlugin);
        MvpPlayBackActivity.L.e(TAG,
                "initPPT time [ " + (System.currentTimeMillis() - startTime) + " ]");
    }

    /**
     * 初始化视频播放
     */
    private void initVideoPresenter() {
        MvpPlayBackActivity.L.e(TAG, "initVideoPresenter");
        // The teacher video goes in the video container, while MyVideoView gets the PPT container,
        // so the student's video sits over the PPT area.
        videoView = new TeacherVideoView(getActivity(), mVideoContainer);
        myVideoView = new MyVideoView(activity, mPPTContainer);
        // The presenter renders into the teacher view's inner container and is given control and
        // the shared view util.
        backPresenter = new MvpVideoPresenter(control, videoView.getVideoContain(), mvpViewUtil);
        // The observer is attached to a shared subject and is not detached in this class. On a
        // page flip, if the control bar entered full screen automatically and the page is still
        // full screen, it switches back once. Clearing mAutoFullScreen keeps later flips from
        // toggling again.
        VideoPlayerSubject.getInstance().attach(new VideoPlayerObserverAdapter() {
            @Override
            public void onFlipPage() {
                super.onFlipPage();
                if (control == null) {
                    return;
                }
                BaseControlBar controlBar = control.getControlBar();
                if (controlBar.mAutoFullScreen && isFullScreen) {
                    controlBar.switchFull();
                    controlBar.mAutoFullScreen = false;
                }
            }
        });
        addPresenter(backPresenter.getClass(), backPresenter);
    }

    /**
     * 初始化全屏
     */
    private void initCameraFullScreen() {
        // The request methods are read when the plugin calls them, so they return whatever
        // mPPTPlugin and videoView hold at that time.
        mCameraFullScreenPlugin = new CameraFullScreenPlugin(activity, new CameraFullScreenRequest() {
            @Override
            public ViewGroup getLectureView() {
                return mPPTPlugin.getPPTView();
            }

            @Override
            public BaseTeacherVideoView getVideoPlayer() {
                return videoView;
            }

            @Override
            public ViewGroup getVideoContainer() {
                return mVideoContainer;
            }
        }, true);
        // Camera full-screen messages reach the plugin through this parser registered with the
        // playback dispatcher.
        CameraFullScreenParser parser = new CameraFullScreenParser(mCameraFullScreenPlugin);
        PlayBackMessageDispatcher.getInstance().registerReceiver(parser);
    }

    /**
     * 设置非全屏下显示画面
     */
    private void setSmallScreen() {
        // In small mode the main container takes the whole display area.
        Size realSize = PlayBackSizeUtils.getDisplayArea();
        ViewGroup.LayoutParams mainParams = mFlMainContainner.getLayoutParams();
        mainParams.width = realSize.getWidth();
        mainParams.height = realSize.getHeight();
        mFlMainContainner.setLayoutParams(mainParams);

        ViewGroup.MarginLayoutParams pptParams = (ViewGroup.MarginLayoutParams) mPPTContainer.getLayoutParams();
        Size pPtSize = PlayBackSizeUtils.getPPtSize();
        pptParams.height = pPtSize.getHeight();
        pptParams.width = pPtSize.getWidth();
        pptParams.bottomMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_playback_display_margin_bottom);
        pptParams.rightMargin = PlayBackSizeUtils
                .getDimen(R.dimen.mvp_playback_ppt_margin_teacher);
        pptParams.topMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_playback_display_margin_top);
        pptParams.leftMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_playback_display_margin_left);
        mPPTContainer.setLayoutParams(pptParams);

        // The left container matches the PPT width and right margin. Its left margin adds half the
        // gap between screen width and display area, plus 1. Example: screen 2340, display 2000,
        // PPT left margin 20 gives 20 + 170 + 1 = 191.
        ViewGroup.MarginLayoutParams leftParams = (ViewGroup.MarginLayoutParams) mLeftContainer.getLayoutParams();
        leftParams.width = pptParams.width;
        leftParams.leftMargin = pptParams.leftMargin + (PlayBackSizeUtils.getScreenWidth() - PlayBackSizeUtils.
                getDisplayArea()
                        .getWidth()) / 2 + 1;
        leftParams.rightMargin = pptParams.rightMargin;
        mLeftContainer.setLayoutParams(leftParams);
        // Small mode always shows the teacher container and the real surface if one exists.
        mVideoContainer.setVisibility(View.VISIBLE);
        SurfaceView surfaceView = MvpPlayBackVideo.getInstance().getRealSurfaceView();
        if (surfaceView != null) {
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置全屏下显示
     */
    private void setFullScreen() {
        ViewGroup.MarginLayoutParams pptParams = (ViewGroup.MarginLayoutParams) mPPTContainer.getLayoutParams();
        // The right margin uses the left-margin dimension, so the PPT gets equal margins on both
        // sides.
        pptParams.rightMargin = PlayBackSizeUtils
                .getDimen(R.dimen.mvp_playback_display_margin_left);
        pptParams.bottomMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_playback_display_margin_bottom);
        pptParams.topMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_playback_display_margin_top);
        pptParams.leftMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_playback_display_margin_left);
        Size pPtSize = PlayBackSizeUtils.getFullScreenPptSize();

        // The main container is the full-screen PPT size plus the margins. Example: 1800x1012 with
        // 20 left and right and 10 top and bottom gives 1840x1032.
        Size realSize = PlayBackSizeUtils.getFullScreenPptSize();
        ViewGroup.LayoutParams mainParams = mFlMainContainner.getLayoutParams();
        mainParams.width = realSize.getWidth() + pptParams.rightMargin + pptParams.leftMargin;
        mainParams.height = realSize.getHeight() + pptParams.topMargin + pptParams.bottomMargin;
        mFlMainContainner.setLayoutParams(mainParams);

        pptParams.height = pPtSize.getHeight();
        pptParams.width = pPtSize.getWidth();
        mPPTContainer.setLayoutParams(pptParams);


        ViewGroup.MarginLayoutParams leftParams = (ViewGroup.MarginLayoutParams) mLeftContainer.getLayoutParams();
        leftParams.width = pptParams.width;
        // Centres the left container on the screen, for example (2340 - 1800) / 2 = 270.
        leftParams.leftMargin = (PlayBackSizeUtils.getScreenWidth() - pPtSize.getWidth()) / 2;
        leftParams.rightMargin = pptParams.rightMargin;
        mLeftContainer.setLayoutParams(leftParams);
        // The teacher container is hidden. The real surface is hidden only while camera full
        // screen is not open, since that plugin otherwise uses it.
        mVideoContainer.setVisibility(View.GONE);
        if (!mCameraFullScreenPlugin.isOpenCameraFullScreen()) {
            SurfaceView surfaceView = MvpPlayBackVideo.getInstance().getRealSurfaceView();
            if (surfaceView != null) {
                surfaceView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_mvp_hx_playback_layout;
    }

    /**
     * 切换全屏
     */
    @Override
    public void switchFullScreen(ImageView fullBt) {
        this.log.e("switchFullScreen");
        // Does nothing once control is null, that is after onDestroy.
        if (control != null) {
            // WebViewUtil receives the state before the flip.
            WebViewUtil.switchFullScreen(isFullScreen);
            // The target mode's layout is applied first and the flag is flipped afterwards. The
            // icon shows what the next press will do.
            if (isFullScreen) {
                setSmallScreen();
                if (fullBt != null) {
                    fullBt.setImageResource(R.drawable.mvp_live_full_screen);
                }
            } else {
                setFullScreen();
                if (fullBt != null) {
                    fullBt.setImageResource(R.drawable.mvp_live_small_screen);
                }
            }
            isFullScreen = !isFullScreen;
        }
    }

    @Override
    public void studentStageOn(ArrayList<PkStageOnActionBean.PositionBean> playInfo, ResultCallback callback) {
        // Only the first position is used; an empty list shows nothing.
        if (myVideoView != null && playInfo.size() > 0) {
            myVideoView.showMyVideo(playInfo.get(0), callback);
        }
    }

    @Override
    public void studentOffStage(ResultCallback callback) {
        if (myVideoView != null) {
            myVideoView.hideMyVideo(callback);
        }
    }

    @Override
    public ViewGroup getLeftView() {
        return mLeftContainer;
    }

    @Override
    public ViewGroup getRoot() {
        // The page root is the parent of mFlRoot, and null before initView has run.
        return mFlRoot == null ? null : (ViewGroup) mFlRoot.getParent();
    }

    @Override
    public ViewGroup getFlRoot() {
        return mFlRoot;
    }

    @Override
    public ViewGroup getVideoArea(int index) {
        // Null until the PPT plugin exists and after onDestroy has cleared it.
        return mPPTPlugin == null ? null : mPPTPlugin.getVideoArea(index);
    }

    @Override
    public boolean isOpenCameraFullScreen() {
        return mCameraFullScreenPlugin != null && mCameraFullScreenPlugin.isOpenCameraFullScreen();
    }

    @Override
    public MvpPlayBackControl getPresenter() {
        return control;
    }

    @Override
    public void onActivityNetChange() {
        super.onActivityNetChange();
        if (backPresenter != null) {
            // Forwarded after the base class has handled the change.
            backPresenter.onActivityNetChange();
        }
    }

    @Override
    public void onDestroy() {
        MvpPlayBackActivity.L.e(TAG, "onDestroy");
        // The base class cleanup runs before the student video is released.
        super.onDestroy();
        if (myVideoView != null) {
            myVideoView.release();
        }
        // Nulling control turns the flip observer and switchFullScreen into no-ops if they fire
        // after destroy.
        mPPTPlugin = null;
        control = null;
    }
}
