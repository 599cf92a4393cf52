/*
 * A component service for playback chat whose constructor passes only the core type to the base
 * class and keeps none of its other arguments.
 */
package com.dradenor.yike.mvp.mix.service.chat2.playback;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;

/**
 * Chat of a recorded lesson.
 */
public class PlaybackChatServiceImpl extends AbsComponentService {

    public PlaybackChatServiceImpl(CoreType coreType, long courseId, long lessonId, long liveRoomId, UserStatusManager userStatusManager) {
        super(coreType);
    }
}
