package com.dradenor.yike.mvp.plugin.plugin.logout.service;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;

/**
 * The room's forced logout (the account was signed in elsewhere) for the lesson.
 */
public class ForceLogoutComponentServiceImpl extends AbsComponentService {

    public ForceLogoutComponentServiceImpl(CoreType provider, long courseId, long lessonId) {
        super(provider);
    }
}
