package com.dradenor.yike.mvp.mix.service.lianmai;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * Video mic (lianmai) of the mixed room, with the RTC presenter and the course area it works in.
 */
public class MixVideoInteractComponentServiceImpl extends AbsComponentService {

    protected final MvpVideoPlayerPresenter videoPresenter;
    protected final ViewGroup courseContainer;
    protected final UserStatusManager userStatusManager;
    protected final long courseId;
    protected final long lessonId;

    public MixVideoInteractComponentServiceImpl(CoreType coreType, MvpVideoPlayerPresenter videoPresenter, ViewGroup courseContainer, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(coreType);
        this.videoPresenter = videoPresenter;
        this.courseContainer = courseContainer;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }
}
