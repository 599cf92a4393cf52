/*
 * Creates the red-packet component service of a room and hands the core type it is registered
 * under to the base component service.
 */
package com.dradenor.yike.mvp.redbag.service;

import android.view.View;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;

/**
 * The room's red packets over the screen's content view.
 */
public class RedBagComponentServiceImpl extends AbsComponentService {

    public RedBagComponentServiceImpl(CoreType provider, View contentView, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(provider);
    }
}
