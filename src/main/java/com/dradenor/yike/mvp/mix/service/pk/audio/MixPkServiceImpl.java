/*
 * A component service for the mixed room's audio PK. Construction only passes the core type to
 * AbsComponentService and builds no view, so the component is present under that core type alone.
 */
package com.dradenor.yike.mvp.mix.service.pk.audio;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * Audio PK of the mixed room.
 */
public class MixPkServiceImpl extends AbsComponentService {

    public MixPkServiceImpl(CoreType coreType, MvpVideoPlayerPresenter videoPresenter, ViewGroup courseContainer, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(coreType);
    }
}
