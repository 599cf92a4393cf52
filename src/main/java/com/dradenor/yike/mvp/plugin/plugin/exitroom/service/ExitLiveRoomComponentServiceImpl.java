/*
 * Component service for the exit-room plugin. Its constructor only passes the core provider to the
 * base service, and it adds no behaviour of its own.
 */
package com.dradenor.yike.mvp.plugin.plugin.exitroom.service;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;

/**
 * Leaving the live room of the lesson.
 */
public class ExitLiveRoomComponentServiceImpl extends AbsComponentService {

    public ExitLiveRoomComponentServiceImpl(CoreType provider, long courseId, long lessonId) {
        super(provider);
    }
}
