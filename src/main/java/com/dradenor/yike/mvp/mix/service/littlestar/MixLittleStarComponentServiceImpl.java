package com.dradenor.yike.mvp.mix.service.littlestar;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * Little star (students on stage) of the mixed room, with the RTC presenter and the room's left layer it works in.
 */
public class MixLittleStarComponentServiceImpl extends AbsComponentService {

    protected final MvpVideoPlayerPresenter videoPresenter;
    protected final ViewGroup leftLayout;
    protected final UserStatusManager userStatusManager;
    protected final long courseId;
    protected final long lessonId;
    protected final int liveType;

    public MixLittleStarComponentServiceImpl(CoreType coreType, MvpVideoPlayerPresenter videoPresenter, ViewGroup leftLayout, UserStatusManager userStatusManager, long courseId, long lessonId, int liveType) {
        super(coreType);
        this.videoPresenter = videoPresenter;
        this.leftLayout = leftLayout;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.liveType = liveType;
    }
}
