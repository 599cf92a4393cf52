/*
 * Reuses the base control bar and changes only its configuration. The configure object answers
 * true to the four visibility queries for definition, pause-and-resume, key label and label list.
 * Every constructor argument goes straight to the base class.
 */
package com.dradenor.yike.mvp.mix.service.controlbar;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.locator.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.bar.service.AbsControlBarComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.bar.service.ControlBarComponentDiffConfigure;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * The mixed room's control bar: besides the live buttons it has the recorded lesson's definition,
 * pause/resume and labels.
 */
public class MixControlBarComponentServiceImpl extends AbsControlBarComponentServiceImpl {

    public MixControlBarComponentServiceImpl(CoreType coreType, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup container,
                                             UserStatusManager userStatusManager, long courseId, long lessonId, boolean enableBpSwitch) {
        super(coreType, videoPlayerPresenter, container, userStatusManager, courseId, lessonId, enableBpSwitch);
    }

    /**
     * A new configure object is made on each call, and the context is not used. Queries not
     * overridden here keep the configure type's own answers.
     */
    @Override
    public ControlBarComponentDiffConfigure configComponentDiffConfigure(Context context) {
        return new ControlBarComponentDiffConfigure() {
            @Override
            public boolean visibleDefinitionFunComponent() {
                return true;
            }

            @Override
            public boolean visiblePauseAndResumeFunComponent() {
                return true;
            }

            @Override
            public boolean visibleKeyLabelFunComponent() {
                return true;
            }

            @Override
            public boolean visibleLabelListFunComponent() {
                return true;
            }
        };
    }
}
