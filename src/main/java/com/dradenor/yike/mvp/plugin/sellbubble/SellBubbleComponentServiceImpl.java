/*
 * Sales bubble component service of auditing rooms; its constructor passes only the core type to
 * the base and keeps none of the views or ids it is given.
 */
package com.dradenor.yike.mvp.plugin.sellbubble;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;

/**
 * The sales bubble for auditing rooms.
 */
public class SellBubbleComponentServiceImpl extends AbsComponentService {

    public SellBubbleComponentServiceImpl(CoreType provider, View contentView, ViewGroup courseWareContainer, long courseId, long lessonId) {
        super(provider);
    }
}
