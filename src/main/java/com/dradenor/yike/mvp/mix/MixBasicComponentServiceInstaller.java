package com.dradenor.yike.mvp.mix;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.installer.BasicComponentServiceInstaller;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * The basic services of the mixed room, installed while its scaffold is built: the courseware
 * container is the room's PPT container (unless the scaffold hands out its own), and the control
 * bar goes along the bottom of the screen unless the screen has its area.
 */
public class MixBasicComponentServiceInstaller extends BasicComponentServiceInstaller {

    public MixBasicComponentServiceInstaller(ViewGroup root, MvpVideoPlayerPresenter videoPlayerPresenter,
                                             UserStatusManager userStatusManager, MvpData mvpData, long courseId, long lessonId) {
        super(withControlBarArea(root), videoPlayerPresenter, userStatusManager, mvpData, courseId, lessonId);
        IClassRoomContainerService containers = ComponentServiceLocator.getInstance().getService(IClassRoomContainerService.class);
        if (componentHolder.courseWareContainer == null && containers != null) {
            componentHolder.courseWareContainer = containers.getPptContainer();
        }
    }

    private static ViewGroup withControlBarArea(ViewGroup root) {
        Activity activity = (Activity) root.getContext();
        if (activity.findViewById(R.id.fl_mvp_activity_control_bar) == null) {
            FrameLayout bar = new FrameLayout(activity);
            bar.setId(R.id.fl_mvp_activity_control_bar);
            activity.addContentView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        return root;
    }
}
