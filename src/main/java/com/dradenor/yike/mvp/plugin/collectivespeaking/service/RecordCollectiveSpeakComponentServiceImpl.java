/*
 * Component service registered for collective speaking in rooms that record it. The constructor
 * accepts the player presenter, user status, room data and ids but hands only the core type to the
 * base class and keeps none of them, so the service holds no state of its own.
 */
package com.dradenor.yike.mvp.plugin.collectivespeaking.service;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * Collective speaking by recording (mixed rooms whose style config asks for it).
 */
public class RecordCollectiveSpeakComponentServiceImpl extends AbsComponentService {

    public RecordCollectiveSpeakComponentServiceImpl(CoreType provider, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager userStatusManager, MvpData mvpData, long courseId, long lessonId) {
        super(provider);
    }
}
