/*
 * A component service for the mixed room's video mic. Construction only hands the core type to
 * AbsComponentService and builds no view, so the component exists in the room under that core type
 * alone.
 */
package com.dradenor.yike.mvp.mix.service.lianmai;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * Video mic (lianmai) of the mixed room.
 */
public class MixVideoInteractComponentServiceImpl extends AbsComponentService {

    public MixVideoInteractComponentServiceImpl(CoreType coreType, MvpVideoPlayerPresenter videoPresenter, ViewGroup courseContainer, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(coreType);
    }
}
