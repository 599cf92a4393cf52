/*
 * Builds and owns a room's courseware area. install first creates the lecture container view, adds
 * a hidden status view to it and puts it into the group given at construction. It then points the
 * shared ContainerManager at the lecture view's container layer, so the app containers' views land
 * there. Subclasses can change the status view through configDiffConfigure and where the lecture
 * view goes through addContainerContent. release detaches the lecture view again.
 */
package com.dradenor.yike.mvp.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.utils.ViewUtils;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.container.view.LectureContainerView;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.ppt.CourseWareComponentDiffConfigure;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatusView;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * The courseware area of a room: on install it puts the lecture view (whose container layer takes
 * the room's container views) and its status view into the given group.
 */
public class ContainerComponentServiceImpl extends AbsComponentService implements ICourseWareComponentService {

    /**
     * The parent group from the room. It must be non-null by install, since initView reads its
     * context and adds to it.
     */
    protected ViewGroup container;
    protected LectureContainerView lectureView;
    protected PPTStatusView pptStatusView;
    protected ContainerManager containerManager;

    public ContainerComponentServiceImpl(CoreType coreType, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup container,
                                         UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(coreType);
        this.container = container;
    }

    /**
     * initView runs before super.install(), so the views and the manager's container layout are in
     * place first.
     */
    @Override
    public <C extends AbsComponentService> C install() {
        initView();
        return super.install();
    }

    public void initView() {
        Context context = container.getContext();
        lectureView = new LectureContainerView(context);
        CourseWareComponentDiffConfigure configure = configDiffConfigure(context);
        pptStatusView = configure.configPptStatusView(context);
        // The status view starts hidden, and hidePPTStatusView puts it back in this state.
        pptStatusView.setVisibility(View.GONE);
        lectureView.addView(pptStatusView);
        // The lecture view is attached to its parent before the manager is given its layer.
        addContainerContent();
        // Setting the layer on the shared singleton takes precedence over the manager's fallback
        // to the room's lecture view.
        containerManager = ContainerManager.getInstance();
        containerManager.setContainerLayout(lectureView.getContainerLayer());
    }

    public void addContainerContent() {
        container.addView(lectureView);
    }

    public CourseWareComponentDiffConfigure configDiffConfigure(Context context) {
        // Default configuration: no corner radius and a plain PPTStatusView.
        return new CourseWareComponentDiffConfigure() {
            @Override
            public int configRadius() {
                return 0;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <S extends PPTStatusView> S configPptStatusView(Context context) {
                return (S) new PPTStatusView(context);
            }
        };
    }

    @Override
    public void visibilityCourseWareComponent(boolean show) {
        // Before install, lectureView is null and the call does nothing; the same guard holds in
        // the status methods below.
        if (lectureView != null) {
            lectureView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isHalfContainer() {
        return false;
    }

    @Override
    public void setCoursewareControlShowing(boolean showing) {
    }

    public boolean lbpCanCapture() {
        return false;
    }

    public void showPPTStatus() {
        showPPTStatusView(1);
    }

    public void showPPTStatusView(int status) {
        if (pptStatusView != null) {
            pptStatusView.showStatus(status);
        }
    }

    public void hidePPTStatusView() {
        if (pptStatusView != null) {
            pptStatusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
        super.release();
        // Only the lecture view is detached here. The manager's container layout is cleared by the
        // manager's own release or replaced by the next setContainerLayout.
        ViewUtils.removeFromParent(lectureView);
    }
}
