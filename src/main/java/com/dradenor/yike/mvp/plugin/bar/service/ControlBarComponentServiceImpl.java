/*
 * Live-room variant of the control bar service. It hands every constructor argument unchanged to
 * the base class and answers the configure hook with the default settings, so the live room gets
 * the default layout and button set.
 */
package com.dradenor.yike.mvp.plugin.bar.service;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.locator.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * The live room's control bar, with the live room's buttons.
 */
public class ControlBarComponentServiceImpl extends AbsControlBarComponentServiceImpl {

    public ControlBarComponentServiceImpl(CoreType coreType, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup container,
                                          UserStatusManager userStatusManager, long courseId, long lessonId, boolean enableBpSwitch) {
        super(coreType, videoPlayerPresenter, container, userStatusManager, courseId, lessonId, enableBpSwitch);
    }

    /**
     * A new default configure is returned on each call; a room that needs other buttons overrides
     * this method.
     */
    @Override
    public ControlBarComponentDiffConfigure configComponentDiffConfigure(Context context) {
        return new ControlBarComponentDiffConfigure();
    }
}
