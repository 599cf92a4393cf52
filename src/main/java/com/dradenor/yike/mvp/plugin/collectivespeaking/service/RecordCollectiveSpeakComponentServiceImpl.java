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
    private final MvpVideoPlayerPresenter videoPlayerPresenter;
    private final UserStatusManager userStatusManager;
    private final MvpData mvpData;
    private final long courseId;
    private final long lessonId;

    public RecordCollectiveSpeakComponentServiceImpl(CoreType provider, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager userStatusManager, MvpData mvpData, long courseId, long lessonId) {
        super(provider);
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.userStatusManager = userStatusManager;
        this.mvpData = mvpData;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }
}
