package com.dradenor.yike.mvp.plugin.tutor.chat;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;

/**
 * The assistant teacher's dialog of the room, with the course and chat list areas it works in.
 */
public class TutorChatComponentService extends AbsComponentService {

    public TutorChatComponentService(CoreType coreType, ViewGroup courseContainer, ViewGroup chatListContainer, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(coreType);
    }
}
