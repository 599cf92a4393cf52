package com.dradenor.yike.mvp.mix.service.half.chat;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.chat2.MixChat2ComponentServiceImpl;

/**
 * The chat button of a half-screen mixed room (a layout with a group title 3 area): a tap shows or
 * hides the room's chat list.
 */
public class MixChatHalfBtnComponentServiceImpl extends AbsComponentService {

    public MixChatHalfBtnComponentServiceImpl(CoreType coreType, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(coreType);
        MixChat2ComponentServiceImpl.addSwitchButton(container, coreType);
    }
}
