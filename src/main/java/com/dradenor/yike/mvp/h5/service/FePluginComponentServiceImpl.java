/*
 * A component service for the room's front-end plugins whose constructor passes only the provider
 * core type on to its base service.
 */
package com.dradenor.yike.mvp.h5.service;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;

/**
 * The room's front-end (H5) plugins over the courseware container and its mirror.
 */
public class FePluginComponentServiceImpl extends AbsComponentService {

    public FePluginComponentServiceImpl(CoreType provider, ViewGroup courseWareContainer, ViewGroup courseWareMirrorContainer, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(provider);
    }
}
