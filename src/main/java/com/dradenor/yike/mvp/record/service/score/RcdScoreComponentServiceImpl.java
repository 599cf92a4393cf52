/*
 * Score component service shell: the constructor hands the core type to AbsComponentService and
 * keeps none of its other arguments.
 */
package com.dradenor.yike.mvp.record.service.score;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;

/**
 * The student's score in the record room.
 */
public class RcdScoreComponentServiceImpl extends AbsComponentService {

    public RcdScoreComponentServiceImpl(CoreType coreType, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(coreType);
    }
}
