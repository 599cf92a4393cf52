/*
 * Builds the page from its layout. A PPTPlugin goes in the courseware frame, while a
 * MvpForeignVideoPresenter and the student's ForeignMyVideoView share the video container. A
 * ForeignAddScore is installed in the activity's plugins. The page owns a MvpMathPlaybackControl,
 * which it returns as its presenter and which receives the courseware plugin. The score starts at
 * 0, grows by each award the ForeignAddScore reports, and is shown on the camera view. Video areas
 * come from the courseware plugin, and network changes are passed on to the video presenter.
 */
package com.dradenor.yike.mvp.playback.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.livecommon.LiveManager;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.playback.control.MvpMathPlaybackControl;
import com.dradenor.yike.mvp.playback.control.MvpPlayBackControl;
import com.dradenor.yike.mvp.playback.hxlive.util.ForeignAddScore;
import com.dradenor.yike.mvp.playback.hxlive.view.ForeignMyVideoView;
import com.dradenor.yike.mvp.playback.plugin.video.MvpForeignVideoPresenter;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTInfo;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTRequest;

/**
 * Playback page of a foreign-teacher lesson that plays as if live: the courseware, the teacher's
 * video kept on live time, and the student's own camera with the score the courseware awards.
 */
public class MvpHxForeignFragment extends MvpPlayBackBaseFragment {

    private ViewGroup mFlRoot;
    private FrameLayout mVideoContainer;
    private FrameLayout mPPTContainer;
    private FrameLayout mLeftContainer;
    private MvpMathPlaybackControl control;
    private MvpForeignVideoPresenter videoPresenter;
    private ForeignMyVideoView myVideoView;
    private ForeignAddScore addScore;
    private int score;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
        mFlRoot = (ViewGroup) findViewById(R.id.fl_main_palyback_root);
        mVideoContainer = (FrameLayout) findViewById(R.id.fragment_mvp_playback_in_class_video_container);
        mPPTContainer = (FrameLayout) findViewById(R.id.fragment_mvp_palyback_in_class_webview_frame);
        mLeftContainer = (FrameLayout) findViewById(R.id.fragment_mvp_palyback_in_class_left);
        // Created first, because the courseware plugin and the video presenter below are both
        // handed this control.
        control = new MvpMathPlaybackControl(activity, backData);

        // The request's refresh does nothing on this page.
        mPPTPlugin = new PPTPlugin(PPTInfo.buildPlayBackInfo(getMvpActivity(), backData), new PPTRequest() {
            @Override
            public void refresh() {
            }
        });
        mPPTContainer.addView(mPPTPlugin.getPPTContainerView());
        addPresenter(mPPTPlugin.getClass(), mPPTPlugin);
        // The control needs the courseware plugin for the page's playback.
        control.setPPtPlugin(mPPTPlugin);

        videoPresenter = new MvpForeignVideoPresenter(control, mVideoContainer, mvpViewUtil);
        addPresenter(videoPresenter.getClass(), videoPresenter);

        // Shares the video container with the video presenter; score is still 0 here.
        myVideoView = new ForeignMyVideoView(activity, mVideoContainer);
        myVideoView.initData(LiveManager.getInstance().getUserName(), score);
        addScore = new ForeignAddScore(activity, backData);
        // Each award adds to the running score. For example, awards of 3 then 2 show 3, then 5.
        // The null check skips the display once onDestroy has cleared myVideoView.
        addScore.setAddScoreCallback(new ResultCallback<Integer>() {
            @Override
            public void callback(Integer added) {
                score += added;
                if (myVideoView != null) {
                    myVideoView.updateScore(score);
                }
            }
        });
        // Installed so other parts holding only the activity can find it by class.
        activity.getPluginManager().install(addScore);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_mvp_hx_playback_layout;
    }

    @Override
    public MvpPlayBackControl getPresenter() {
        return control;
    }

    @Override
    public ViewGroup getRoot() {
        // The parent of the layout root, or null before initView has run.
        return mFlRoot == null ? null : (ViewGroup) mFlRoot.getParent();
    }

    @Override
    public ViewGroup getFlRoot() {
        return mFlRoot;
    }

    @Override
    public ViewGroup getLeftView() {
        return mLeftContainer;
    }

    @Override
    public ViewGroup getVideoArea(int i) {
        // Null before initView and after onDestroy clears mPPTPlugin.
        return mPPTPlugin == null ? null : mPPTPlugin.getVideoArea(i);
    }

    @Override
    public boolean isOpenCameraFullScreen() {
        return false;
    }

    @Override
    public void onActivityNetChange() {
        super.onActivityNetChange();
        // Null only before initView has run.
        if (videoPresenter != null) {
            videoPresenter.onActivityNetChange();
        }
    }

    @Override
    public void onDestroy() {
        // The base page is torn down first, then this page's own parts. The camera view is
        // released and dropped. addScore is released but kept. The plugin and control are dropped,
        // so getPresenter returns null from here on.
        super.onDestroy();
        if (myVideoView != null) {
            myVideoView.release();
            myVideoView = null;
        }
        if (addScore != null) {
            addScore.release();
        }
        mPPTPlugin = null;
        control = null;
    }
}
