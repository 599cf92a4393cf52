/*
 * Creates the room's oral-question component service by passing its provider to
 * AbsComponentService, the base shared by the room services here.
 */
package com.dradenor.yike.mvp.plugin.oralquestion.service;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;

/**
 * The room's oral questions of the lesson.
 */
public class OralComponentServiceImpl extends AbsComponentService {

    public OralComponentServiceImpl(CoreType provider, long courseId, long lessonId) {
        super(provider);
    }
}
