package com.dradenor.yike.mvp.plugin.groupappearance.sevice;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * The group appearance over the courseware container.
 */
public class GroupAppearanceComponentServiceImpl extends AbsComponentService {
    private final MvpVideoPlayerPresenter videoPlayerPresenter;
    private final UserStatusManager userStatusManager;
    private final ViewGroup courseWareContainer;
    private final long courseId;
    private final long lessonId;

    public GroupAppearanceComponentServiceImpl(CoreType provider, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager userStatusManager, ViewGroup courseWareContainer, long courseId, long lessonId) {
        super(provider);
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.userStatusManager = userStatusManager;
        this.courseWareContainer = courseWareContainer;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }
}
