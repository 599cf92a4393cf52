package com.dradenor.yike.mvp.mix.service.chat2.playback;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;

/**
 * Chat of a recorded lesson, with the live room (liveRoomId) that the lesson was recorded in.
 */
public class PlaybackChatServiceImpl extends AbsComponentService {

    protected final long courseId;
    protected final long lessonId;
    protected final long liveRoomId;
    protected final UserStatusManager userStatusManager;

    public PlaybackChatServiceImpl(CoreType coreType, long courseId, long lessonId, long liveRoomId, UserStatusManager userStatusManager) {
        super(coreType);
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.liveRoomId = liveRoomId;
        this.userStatusManager = userStatusManager;
    }
}
