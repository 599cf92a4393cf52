/*
 * Adapts the base container service to a mixed room layout. After the base builds its views, it
 * hides the stage and the upper and lower web layouts, puts the lecture view first in the host
 * container, and gives courseware a radius of 8 with a MixPPTStatusView. When courseware
 * visibility changes, the floating button is set to the opposite state. A live H5 container under
 * "containerId_mix_chenjin" can then take over, which skips the base handling and the teacher
 * avatar; otherwise the teacher avatar is also set to the opposite state. The container under
 * "COCOS_LECTURE_ID_1" decides whether capture is allowed and receives pause and resume calls.
 * Each containerManager lookup is null-checked.
 */
package com.dradenor.yike.mvp.container;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.core.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.container.appimpl.CocosNaMixAppContainer;
import com.dradenor.yike.mvp.container.appimpl.H5OtherInteractAppContainer;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.ppt.MixPPTStatusView;
import com.dradenor.yike.mvp.mix.service.ICourseAreaStreamService;
import com.dradenor.yike.mvp.plugin.ppt.CourseWareComponentDiffConfigure;
import com.dradenor.yike.mvp.plugin.ppt.service.IFloatingButtonComponentService;
import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatusView;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public class MixContainerComponentServiceImpl extends ContainerComponentServiceImpl {
    public MixContainerComponentServiceImpl(CoreType coreType, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup container, UserStatusManager userStatusManager, long roomId, long sessionId) {
        super(coreType, videoPlayerPresenter, container, userStatusManager, roomId, sessionId);
        // Stores the host group in the inherited field that addContainerContent later adds the
        // lecture view to.
        this.container = container;
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after the base initView because dealRecordView dereferences lectureView and its
        // child layouts without null checks.
        dealRecordView();
    }

    private void operatePipStatusChange() {
    }

    /**
     * 一些与远观不一致的操作
     */
    public void dealRecordView() {
        // This stage is the same view getCoverView returns, so callers get a GONE view until
        // something shows it again.
        lectureView.getStageOnContainner().setVisibility(View.GONE);
        lectureView.getFragmentMvpUpWebLayout().setVisibility(View.GONE);
        lectureView.getFragmentMvpBelowWebLayout().setVisibility(View.GONE);
    }

    public ViewGroup getCoverView() {
        // Returns null before lectureView exists, so callers must check for null.
        return lectureView != null ? lectureView.getStageOnContainner() : null;
    }

    @Override
    public void addContainerContent() {
        // Index 0 makes the lecture view the first child, drawn beneath every child already in the
        // container.
        container.addView(lectureView, 0);
    }

    @Override
    public CourseWareComponentDiffConfigure configDiffConfigure(Context context) {
        // The radius goes through pptRadius, so a subclass that overrides pptRadius changes the
        // courseware radius too.
        return new CourseWareComponentDiffConfigure() {
            @Override
            public int configRadius() {
                return pptRadius();
            }

            @Override
            public <StatusView extends PPTStatusView> StatusView configPptStatusView(Context context) {
                // The generic return is an unchecked cast, so the caller's expected type must be
                // one that MixPPTStatusView satisfies.
                return (StatusView) new MixPPTStatusView(context);
            }
        };
    }

    public int pptRadius() {
        return 8;
    }

    /**
     * 远观、小视频、直播在课件、单板出现时。需要设置浮窗是否显示。
     */
    @Override
    public void visibilityCourseWareComponent(boolean show) {
        Log.d("keyan", "--课件是否显示--" + show);
        // Inverted: showing courseware (show = true) hides the button, and hiding it shows the
        // button.
        setFloatButtonVisible(!show);
        // Example: show = false passes isRemove = true; if the H5 container is alive it gets true
        // and the method returns here, so super and the avatar are skipped, while the float button
        // has already been changed.
        if (checkChenJinLianXiExist(!show)) {//中互动不触发LCPPT的移除
            return;
        }
        super.visibilityCourseWareComponent(show);
        //老师头像
        ICourseAreaStreamService courseAreaStreamService = ComponentServiceLocator.getInstance().getService(ICourseAreaStreamService.class);
        if (courseAreaStreamService != null) {
            // The avatar is shown whenever courseware is hidden, and the other way round.
            courseAreaStreamService.visibilityTeacherAvatarComponent(!show);
        }
    }

    /**
     * 截屏时需要判断是否可以召唤 COCOS 渲染层截屏方法
     * 如果游戏画布id是 COCOS_LECTURE_ID_1 的就可以召唤
     */
    @Override
    public boolean lbpCanCapture() {
        if (containerManager != null) {
            // Any container type under this id counts here, while pause and resume forward only to
            // CocosNaMixAppContainer.
            AbsAppContainer container = containerManager.obtainAppContainer("COCOS_LECTURE_ID_1");
            if (container != null) {
                boolean canCapture = container.canCapture();
                // The answer comes from the container; a missing manager or container falls
                // through to false.
                return canCapture;
            }
        }
        return false;
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        // The base pauses first, then the pause is forwarded to the container.
        super.onPause(owner);
        if (containerManager != null) {
            AbsAppContainer container = containerManager.obtainAppContainer("COCOS_LECTURE_ID_1");
            // instanceof already rejects null, so the null check adds nothing.
            if (container != null && container instanceof CocosNaMixAppContainer) {
                CocosNaMixAppContainer appContainer = (CocosNaMixAppContainer) container;
                appContainer.onPause();
            }
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // Mirrors onPause: the base resumes first, then the container is told.
        super.onResume(owner);
        if (containerManager != null) {
            AbsAppContainer container = containerManager.obtainAppContainer("COCOS_LECTURE_ID_1");
            if (container != null && container instanceof CocosNaMixAppContainer) {
                CocosNaMixAppContainer appContainer = (CocosNaMixAppContainer) container;
                appContainer.onResume();
            }
        }
    }

    /**
     * 检查中互动连麦是否存在
     *
     * @param isRemove 是否是移除课件
     */
    private boolean checkChenJinLianXiExist(boolean isRemove) {
        if (containerManager != null) {
            AbsAppContainer container = containerManager.obtainAppContainer("containerId_mix_chenjin");
            if (container != null && container instanceof H5OtherInteractAppContainer) {
                H5OtherInteractAppContainer appContainer = (H5OtherInteractAppContainer) container;
                // Only a live container takes over the change; a dead one returns false, so normal
                // handling runs.
                if (appContainer.isAlive()) {
                    appContainer.setCurrentVisibleStatus(isRemove);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 课件显示时隐藏浮窗按钮
     */
    private void setFloatButtonVisible(boolean isShow) {
        IFloatingButtonComponentService buttonComponentService = ComponentServiceLocator.getInstance().getService(IFloatingButtonComponentService.class);
        if (buttonComponentService != null) {
            // The argument goes through unchanged; visibilityCourseWareComponent passes the
            // inverse of show.
            buttonComponentService.setVisible(isShow);
        }
    }
}
