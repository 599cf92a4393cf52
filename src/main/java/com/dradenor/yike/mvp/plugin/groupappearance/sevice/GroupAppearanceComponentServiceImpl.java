/*
 * Component service for the group appearance shown over the courseware container. Its constructor
 * accepts the player presenter, user status, container and ids but passes only the core type to
 * the base class and keeps none of them.
 */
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

    public GroupAppearanceComponentServiceImpl(CoreType provider, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager userStatusManager, ViewGroup courseWareContainer, long courseId, long lessonId) {
        super(provider);
    }
}
