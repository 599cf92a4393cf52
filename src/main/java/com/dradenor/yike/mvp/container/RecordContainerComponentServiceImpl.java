/*
 * Adapts the base container service to recorded playback. After the base initView, it hides the
 * PPT status view, the stage and the upper and lower web layouts, then puts the lecture view first
 * in the host container with a HalfPPTStatusView at radius 8. Courseware visibility always goes to
 * the base, and the teacher avatar is then set to the opposite state. Status requests always use
 * the fixed argument 6, and capture depends on the container under "COCOS_LECTURE_ID_1".
 */
package com.dradenor.yike.mvp.container;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.core.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.ICourseAreaStreamService;
import com.dradenor.yike.mvp.plugin.ppt.CourseWareComponentDiffConfigure;
import com.dradenor.yike.mvp.plugin.ppt.view.HalfPPTStatusView;
import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatusView;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public class RecordContainerComponentServiceImpl extends ContainerComponentServiceImpl {


    public RecordContainerComponentServiceImpl(CoreType coreType, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup container, UserStatusManager userStatusManager, long roomId, long sessionId) {
        // Unlike the mix variant, this constructor leaves the container field to the base class.
        super(coreType, videoPlayerPresenter, container, userStatusManager, roomId, sessionId);
    }

    @Override
    public void initView() {
        super.initView();
        dealRecordView();
    }

    /**
     * 一些与远观不一致的操作
     */
    public void dealRecordView() {
        // Hiding the status view at init means it stays hidden until showPPTStatus is called.
        hidePPTStatusView();
        lectureView.getStageOnContainner().setVisibility(View.GONE);
        lectureView.getFragmentMvpUpWebLayout().setVisibility(View.GONE);
        lectureView.getFragmentMvpBelowWebLayout().setVisibility(View.GONE);
    }

    @Override
    public void addContainerContent() {
        container.addView(lectureView, 0);
    }

    @Override
    public CourseWareComponentDiffConfigure configDiffConfigure(Context context) {
        return new CourseWareComponentDiffConfigure() {
            @Override
            public int configRadius() {
                return pptRadius();
            }

            @Override
            public <StatusView extends PPTStatusView> StatusView configPptStatusView(Context context) {
                // The unchecked cast means the caller's expected type must accept
                // HalfPPTStatusView.
                return (StatusView) new HalfPPTStatusView(context);
            }
        };
    }

    public int pptRadius() {
        return 8;
    }

    /**
     * 远观课程视频发生课件事件。
     */
    @Override
    public void visibilityCourseWareComponent(boolean show) {
        Log.d("keyan", "--课件是否显示--" + show);
        // There is no floating-button or H5 takeover check here, so the base handles every change
        // before the avatar update.
        super.visibilityCourseWareComponent(show);
        //老师头像
        ICourseAreaStreamService courseAreaStreamService = ComponentServiceLocator.getInstance().getService(ICourseAreaStreamService.class);
        if (courseAreaStreamService != null) {
            // The avatar is shown while courseware is hidden, and the other way round.
            courseAreaStreamService.visibilityTeacherAvatarComponent(!show);
        }
    }

    @Override
    public void showPPTStatus() {
        // Every status request passes the fixed 6 to the base showPPTStatusView, replacing the
        // base showPPTStatus behavior.
        showPPTStatusView(6);
    }

    /**
     * 截屏时需要判断是否可以召唤 COCOS 渲染层截屏方法
     * 如果游戏画布id是 COCOS_LECTURE_ID_1 的就可以召唤
     */
    @Override
    public boolean lbpCanCapture() {
        if (containerManager != null) {
            // Returns false when there is no manager or no container under this id; otherwise the
            // container's canCapture decides.
            AbsAppContainer container = containerManager.obtainAppContainer("COCOS_LECTURE_ID_1");
            if (container != null) {
                boolean canCapture = container.canCapture();
                return canCapture;
            }
        }
        return false;
    }
}
