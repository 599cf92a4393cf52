package com.dradenor.yike.mvp.plugin.plugin.logout.service;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;

/**
 * The room's forced logout (the account was signed in elsewhere) for the lesson.
 */
public class ForceLogoutComponentServiceImpl extends AbsComponentService {
    private final long courseId;
    private final long lessonId;

    public ForceLogoutComponentServiceImpl(CoreType provider, long courseId, long lessonId) {
        super(provider);
        this.courseId = courseId;
        this.lessonId = lessonId;
    }
}
