package com.dradenor.yike.mvp.plugin.plugin.pkshare.service;

import android.view.View;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.UserInfo;

/**
 * Sharing a PK result of the student over the screen's content view.
 */
public class PKShareComponentServiceImpl extends AbsComponentService {

    public PKShareComponentServiceImpl(CoreType provider, View contentView, UserInfo userInfo, long courseId, long lessonId) {
        super(provider);
    }
}
