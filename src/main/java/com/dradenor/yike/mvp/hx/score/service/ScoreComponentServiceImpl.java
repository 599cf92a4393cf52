/*
 * Registers a score component service on the given component core; the constructor only passes
 * that core to the base service.
 */
package com.dradenor.yike.mvp.hx.score.service;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;

/**
 * The student's score in the room.
 */
public class ScoreComponentServiceImpl extends AbsComponentService {

    public ScoreComponentServiceImpl(CoreType coreType, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(coreType);
    }
}
