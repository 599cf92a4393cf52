/*
 * Registers the common-interaction component under the given core type. The user status manager
 * and the course and lesson ids are accepted, but this class stores none of them.
 */
package com.dradenor.yike.mvp.commoninteract.service;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;

/**
 * The room's common interactions for the students of the lesson.
 */
public class CommonInteractComponentServiceImpl extends AbsComponentService {

    public CommonInteractComponentServiceImpl(CoreType provider, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(provider);
    }
}
