/*
 * Builds the math playback screen: a root frame holding a courseware (PPT) area, a teacher video
 * area and a left container, laid out in either a small or a full-screen mode. initView creates
 * the control object first, then sets up the PPT plugin, the video presenter and the camera
 * full-screen plugin, and last listens for root size changes. Each layout pass reads the
 * isFullScreen flag from the base class. switchFullScreen applies the opposite layout and then
 * flips that flag, while size changes re-apply the current mode and page flips can undo an
 * automatic full screen. onDestroy drops the plugin and the control so later callbacks that check
 * for null return early.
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

import com.baidu.homework.livecommon.widget.LiveFrameyout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.control.MvpMathPlaybackControl;
import com.dradenor.yike.mvp.playback.control.MvpPlayBackControl;
import com.dradenor.yike.mvp.playback.data.message.PlayBackMessageDispatcher;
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

public class MvpMathPlayBackFragment extends MvpPlayBackBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "小数回放：mvp_video";
    /**
     * Outer frame whose size-change callback re-runs the layout; getRoot returns its parent.
     */
    private LiveFrameyout mFlRoot;
    /**
     * Sized to the display area in small mode, and to the full PPT size plus margins in full mode.
     */
    private RelativeLayout mFlMainContainner;
    private TeacherVideoView videoView;

    private FrameLayout mVideoContainer;
    private FrameLayout mPPTContainer;
    private FrameLayout mLeftContainer;
    /**
     * Created in initView before any plugin, because the back-button handler, the PPT hookup and
     * the video presenter all use it; set to null in onDestroy.
     */
    private MvpMathPlaybackControl control;
    private MvpVideoPresenter backPresenter;
    private CameraFullScreenPlugin mCameraFullScreenPlugin;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the method returns at once and none of
        // its body runs; the same guard opens many methods here.
        if (PatchProxy.proxy(new Object[]{inflater, vg, savedInstanceState}, this, changeQuickRedirect, false, 38838, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpPlayBackActivity.L.e(TAG, "initView");
        mFlRoot = (LiveFrameyout) findViewById(R.id.fl_main_palyback_root);
        mFlMainContainner = (RelativeLayout) findViewById(R.id.fl_main_palyback_containner);
        mVideoContainer = (FrameLayout) findViewById(R.id.fragment_mvp_playback_in_class_video_container);
        mPPTContainer = (FrameLayout) findViewById(R.id.fragment_mvp_palyback_in_class_webview_frame);
        mLeftContainer = (FrameLayout) findViewById(R.id.fragment_mvp_palyback_in_class_left);
        // control must exist before initPPT and initVideoPresenter, which hand it to the PPT
        // plugin and the presenter.
        control = new MvpMathPlaybackControl(activity, backData);
        initPPT();
        initVideoPresenter();
        initCameraFullScreen();
        // Registered last, so a size change can only run the layout once all containers and
        // plugins are in place.
        onSizeChange();
        MvpPlayBackActivity.L.e(TAG, "initFinish time [ " + (System.currentTimeMillis() - startTime) + " ]");
    }

    private void onSizeChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mFlRoot.setSizeChangedListener(new LiveFrameyout.OnSizeChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSizeChange(int w, int h, int oldw, int oldh) {
                if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 38853, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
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

    private void initPPT() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpPlayBackActivity.L.e(TAG, "initPPT");
        // 播放课件插件
        // 设置返回按键
        mvpViewUtil.setBackListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 38854, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The back press is handed to control.showExitDialog() rather than closing
                // anything here.
                control.showExitDialog();
            }
        });
        // PPTInfo is built from the activity and the playback data that the base onCreate read.
        mPPTPlugin = new PPTPlugin(PPTInfo.buildPlayBackInfo(getMvpActivity(), backData), new PPTRequest() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void refresh() {
            }
        });
        // Applies the initial layout before the PPT view is attached; with isFullScreen at its
        // default false, this is the small-screen layout.
        if (isFullScreen) {
            setFullScreen();
        } else {
            setSmallScreen();
        }
        mPPTContainer.addView(mPPTPlugin.getPPTContainerView());
        // Added to the fragment's presenters under its own class, alongside the video presenter
        // that initVideoPresenter adds.
        addPresenter(mPPTPlugin.getClass(), mPPTPlugin);
        // PPTPraise wraps the plugin so praise messages from the playback dispatcher reach it.
        PlayBackMessageDispatcher.getInstance().registerReceiver(new PPTPraise(mPPTPlugin));

        control.setPPtPlugin(mPPTPlugin);
        MvpPlayBackActivity.L.e(TAG, "initPPT time [ " + (System.currentTimeMillis() - startTime) + " ]");
    }

    private void initVideoPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpPlayBackActivity.L.e(TAG, "initVideoPresenter");
        // The teacher video view is built inside mVideoContainer; the presenter gets the view's
        // inner container, control and mvpViewUtil.
        videoView = new TeacherVideoView(getActivity(), mVideoContainer);
        backPresenter = new MvpVideoPresenter(control, videoView.getVideoContain(), mvpViewUtil);
        VideoPlayerSubject.getInstance().attach(new VideoPlayerObserverAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFlipPage() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38855, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onFlipPage();
                if (MvpMathPlayBackFragment.this.control == null) {
                    return;
                }
                BaseControlBar bar = MvpMathPlayBackFragment.this.control.getControlBar();
                if (bar.mAutoFullScreen && MvpMathPlayBackFragment.this.isFullScreen) {
                    bar.switchFull();
                    bar.mAutoFullScreen = false;
                }
            }
        });
        addPresenter(backPresenter.getClass(), backPresenter);
    }

    private void initCameraFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request hands the plugin its views on demand: the PPT view as the lecture view, the
        // teacher video view and its container, each read from fields when asked rather than at
        // construction.
        mCameraFullScreenPlugin = new CameraFullScreenPlugin(activity, new CameraFullScreenRequest() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ViewGroup getLectureView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38856, new Class[0], ViewGroup.class);
                if (result.isSupported) {
                    return (ViewGroup) result.result;
                }
                return mPPTPlugin.getPPTView();
            }

            @Override
            public BaseTeacherVideoView getVideoPlayer() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38857, new Class[0], BaseTeacherVideoView.class);
                if (result.isSupported) {
                    return (BaseTeacherVideoView) result.result;
                }
                return videoView;
            }

            @Override
            public ViewGroup getVideoContainer() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38858, new Class[0], ViewGroup.class);
                if (result.isSupported) {
                    return (ViewGroup) result.result;
                }
                return mVideoContainer;
            }
        }, true);

        // The parser is registered with the playback dispatcher so camera full-screen messages
        // reach the plugin.
        CameraFullScreenParser parser = new CameraFullScreenParser(mCameraFullScreenPlugin);
        PlayBackMessageDispatcher.getInstance().registerReceiver(parser);
    }

    /**
     * In small mode mFlMainContainner takes the display area and the PPT container takes the PPT
     * size, with margins from dimens. The left container takes the PPT width and is shifted right
     * by half the width the display area leaves free on screen.
     */
    private void setSmallScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Size size = PlayBackSizeUtils.getDisplayArea();
        ViewGroup.LayoutParams flLp = mFlMainContainner.getLayoutParams();
        flLp.width = size.getWidth();
        flLp.height = size.getHeight();
        mFlMainContainner.setLayoutParams(flLp);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mPPTContainer.getLayoutParams();
        Size pPtSize = PlayBackSizeUtils.getPPtSize();
        lp.height = pPtSize.getHeight();
        lp.width = pPtSize.getWidth();
        lp.bottomMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_playback_display_margin_bottom);
        lp.rightMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_playback_ppt_margin_teacher);
        lp.topMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_playback_display_margin_top);
        lp.leftMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_playback_display_margin_left);
        mPPTContainer.setLayoutParams(lp);
        ViewGroup.MarginLayoutParams leftLp = (ViewGroup.MarginLayoutParams) mLeftContainer.getLayoutParams();
        leftLp.width = lp.width;
        // Example: a screen width of 2000, a display width of 1800 and a PPT left margin of 20
        // give 20 + (2000 - 1800) / 2 + 1 = 121.
        leftLp.leftMargin = lp.leftMargin + (PlayBackSizeUtils.getScreenWidth() - PlayBackSizeUtils.getDisplayArea().getWidth()) / 2 + 1;
        leftLp.rightMargin = lp.rightMargin;
        mLeftContainer.setLayoutParams(leftLp);
        // Shows the teacher video area and the real video surface again, undoing what
        // setFullScreen hid.
        mVideoContainer.setVisibility(View.VISIBLE);
        SurfaceView surfaceView = MvpPlayBackVideo.getInstance().getRealSurfaceView();
        if (null != surfaceView) {
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In full mode the left and right margins both use the left-margin dimen, and
     * mFlMainContainner is sized to the full-screen PPT size plus those margins.
     */
    private void setFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mPPTContainer.getLayoutParams();
        lp.rightMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_playback_display_margin_left);
        lp.bottomMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_playback_display_margin_bottom);
        lp.topMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_playback_display_margin_top);
        lp.leftMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_playback_display_margin_left);
        Size fullPPtSize = PlayBackSizeUtils.getFullScreenPptSize();
        Size size = PlayBackSizeUtils.getFullScreenPptSize();
        ViewGroup.LayoutParams flLp = mFlMainContainner.getLayoutParams();

        // Example: a PPT of 1600 x 900, left and right margins of 24 each, and top and bottom
        // margins of 16 each give a container of 1648 x 932.
        flLp.width = size.getWidth() + lp.rightMargin + lp.leftMargin;
        flLp.height = size.getHeight() + lp.topMargin + lp.bottomMargin;
        mFlMainContainner.setLayoutParams(flLp);

        lp.height = fullPPtSize.getHeight();
        lp.width = fullPPtSize.getWidth();
        mPPTContainer.setLayoutParams(lp);

        ViewGroup.MarginLayoutParams leftLp = (ViewGroup.MarginLayoutParams) mLeftContainer.getLayoutParams();
        leftLp.width = lp.width;
        // Centres the left container: a screen width of 2000 and a PPT width of 1600 give (2000 -
        // 1600) / 2 = 200.
        leftLp.leftMargin = (PlayBackSizeUtils.getScreenWidth() - fullPPtSize.getWidth()) / 2;
        leftLp.rightMargin = lp.rightMargin;
        mLeftContainer.setLayoutParams(leftLp);

        mVideoContainer.setVisibility(View.GONE);
        // While camera full screen is open, the real surface is left visible; only otherwise is it
        // hidden along with its container.
        if (!mCameraFullScreenPlugin.isOpenCameraFullScreen()) {
            SurfaceView surfaceView = MvpPlayBackVideo.getInstance().getRealSurfaceView();
            if (null != surfaceView) {
                surfaceView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_mvp_playback_layout;
    }

    @Override
    public ViewGroup getLeftView() {
        return mLeftContainer;
    }

    @Override
    public ViewGroup getRoot() {
        // Returns the parent of mFlRoot, or null before initView has found the root.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38846, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        if (mFlRoot == null) {
            return null;
        }
        return (ViewGroup) mFlRoot.getParent();
    }

    @Override
    public ViewGroup getFlRoot() {
        return mFlRoot;
    }

    @Override
    public ViewGroup getVideoArea(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 38847, new Class[]{Integer.TYPE}, ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        // Delegates to the PPT plugin; returns null before initPPT has run or after onDestroy.
        if (mPPTPlugin == null) {
            return null;
        }
        return mPPTPlugin.getVideoArea(type);
    }

    @Override
    public boolean isOpenCameraFullScreen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38848, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false when the camera plugin has not been created yet.
        return mCameraFullScreenPlugin != null && mCameraFullScreenPlugin.isOpenCameraFullScreen();
    }

    @Override
    public MvpPlayBackControl getPresenter() {
        return control;
    }

    @Override
    public void switchFullScreen(ImageView fullScreenView) {
        if (PatchProxy.proxy(new Object[]{fullScreenView}, this, changeQuickRedirect, false, 38845, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.log.e("switchFullScreen");
        if (control == null) {
            return;
        }
        WebViewUtil.switchFullScreen(isFullScreen);
        if (isFullScreen) {
            setSmallScreen();
            if (fullScreenView != null)
                fullScreenView.setImageResource(R.drawable.mvp_live_full_screen);
        } else {
            setFullScreen();
            if (fullScreenView != null)
                fullScreenView.setImageResource(R.drawable.mvp_live_small_screen);
        }
        // Flipped last so the branches above see the mode being left.
        isFullScreen = !isFullScreen;
    }

    @Override
    public void onActivityNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onActivityNetChange();
        // Passes network changes on to the video presenter once it exists.
        if (null != backPresenter) {
            backPresenter.onActivityNetChange();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpPlayBackActivity.L.e(TAG, "onDestroy");
        super.onDestroy();
        // Clearing these makes the null checks in getVideoArea, switchFullScreen and the page-flip
        // observer return early after destruction.
        mPPTPlugin = null;
        control = null;
    }

}
