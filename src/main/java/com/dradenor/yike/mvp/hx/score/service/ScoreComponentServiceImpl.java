package com.dradenor.yike.mvp.hx.score.service;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;

/**
 * The student's score in the room.
 */
public class ScoreComponentServiceImpl extends AbsComponentService {

    protected final UserStatusManager userStatusManager;
    protected final long courseId;
    protected final long lessonId;

    public ScoreComponentServiceImpl(CoreType coreType, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(coreType);
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }
}
