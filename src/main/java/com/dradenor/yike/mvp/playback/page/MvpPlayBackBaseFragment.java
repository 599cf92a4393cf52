/*
 * Shared base for playback fragments. onCreate records a start time, takes the hosting
 * MvpPlayBackActivity and its playback data, and creates the MvpViewUtil; subclasses build their
 * views from these fields. It also holds the PPT plugin and the isFullScreen flag that subclasses
 * share, and declares the views each subclass must expose. The stage and full-screen hooks here
 * only log, so subclasses supply the real behaviour.
 */
package com.dradenor.yike.mvp.playback.page;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.control.MvpPlayBackControl;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.view.load.MvpViewUtil;

import java.util.ArrayList;

public abstract class MvpPlayBackBaseFragment extends LiveBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected MvpPlayBackActivity activity;
    public MvpPlayBackData backData;
    /**
     * Static, so it holds the creation time of the latest fragment; subclasses log elapsed time
     * against it.
     */
    public static long startTime;
    /**
     * 公用的插件
     */
    public PPTPlugin mPPTPlugin;

    /**
     * True while the full-screen layout is applied; subclasses read it for layout and flip it
     * after switching.
     */
    public boolean isFullScreen = false;
    public MvpViewUtil mvpViewUtil;

    public abstract MvpPlayBackControl getPresenter();

    public abstract ViewGroup getRoot();

    /**
     * 内部使用的互动curFlRoot
     */
    public abstract ViewGroup getFlRoot();

    /**
     * fragment View 无论widget如何变化，永远是state的容器
     */
    public abstract ViewGroup getLeftView();

    public abstract ViewGroup getVideoArea(int i);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 38859, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        // A host activity that is not an MvpPlayBackActivity fails this cast with a
        // ClassCastException.
        this.activity = (MvpPlayBackActivity) getLiveBaseActivity();
        backData = activity.getBackData();
        initCommonPlugin();
    }

    private void initCommonPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Created in onCreate so subclass setup can install the back-button listener on it.
        mvpViewUtil = new MvpViewUtil(getActivity());
    }


    public MvpPlayBackActivity getMvpActivity() {
        return activity;
    }

    public void onReplaced() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.log.e(this.getClass().getSimpleName() + "被替换！");
    }

    public void switchFullScreen(ImageView fullScreenView) {
        if (PatchProxy.proxy(new Object[]{fullScreenView}, this, changeQuickRedirect, false, 38862, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.log.e("switchFullScreen");
    }

    public abstract boolean isOpenCameraFullScreen();

    /**
     * Only logs; the callback is not invoked here.
     */
    public void studentStageOn(ArrayList<PkStageOnActionBean.PositionBean> positionBeans, ResultCallback cb) {
        if (PatchProxy.proxy(new Object[]{positionBeans, cb}, this, changeQuickRedirect, false, 38863, new Class[]{ArrayList.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.log.e("studentStageOn");
    }

    public void studentOffStage(ResultCallback cb) {
        if (PatchProxy.proxy(new Object[]{cb}, this, changeQuickRedirect, false, 38864, new Class[]{ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.log.e("studentOffStage");
    }
}
