/*
 * A component service for the mixed room's little star. Construction only passes the core type to
 * AbsComponentService and builds no view, so the room holds the component under that core type and
 * nothing more.
 */
package com.dradenor.yike.mvp.mix.service.littlestar;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * Little star (students on stage) of the mixed room.
 */
public class MixLittleStarComponentServiceImpl extends AbsComponentService {

    public MixLittleStarComponentServiceImpl(CoreType coreType, MvpVideoPlayerPresenter videoPresenter, ViewGroup leftLayout, UserStatusManager userStatusManager, long courseId, long lessonId, int liveType) {
        super(coreType);
    }
}
