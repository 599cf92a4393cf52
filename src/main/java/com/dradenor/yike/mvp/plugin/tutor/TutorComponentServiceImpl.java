/*
 * Adds an avatar image of the room's assistant teacher to the given container at construction,
 * binding it to the avatar address from the cached init-room data for the course and lesson.
 */
package com.dradenor.yike.mvp.plugin.tutor;

import android.view.ViewGroup;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

/**
 * The assistant teacher (tutor) of the room: the avatar from the room data, in the assistant
 * teacher area.
 */
public class TutorComponentServiceImpl extends AbsComponentService {

    public TutorComponentServiceImpl(CoreType coreType, ViewGroup container, long courseId, long lessonId) {
        super(coreType);
        RecyclingImageView avatarView = new RecyclingImageView(container.getContext());
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        // Without cached room data, the view is still added but left unbound.
        if (initroom != null) {
            avatarView.bind(initroom.studentInfo.assistantInfo.assistantAvatar);
        }
        container.addView(avatarView);
    }
}
