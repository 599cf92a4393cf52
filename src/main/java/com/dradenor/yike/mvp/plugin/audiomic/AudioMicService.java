package com.dradenor.yike.mvp.plugin.audiomic;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * Audio mic (the student's voice interaction) of the room, with the RTC presenter and the areas it works in.
 */
public class AudioMicService extends AbsComponentService {

    public AudioMicService(CoreType coreType, MvpVideoPlayerPresenter videoPresenter, ViewGroup interactContainer, ViewGroup courseContainer, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(coreType);
    }
}
