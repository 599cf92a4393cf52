package com.dradenor.yike.mvp.mix.service.func;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.chat2.MixChat2ComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.InteractChatHost;

/**
 * The function buttons of the mixed room in its chat button area: the chat button shows or hides
 * the room's chat list. Messages for the student go to the toast view over the course area.
 */
public class MixFuncComponentService extends AbsComponentService {

    public MixFuncComponentService(CoreType coreType, ViewGroup courseContainer, ViewGroup btnContainer, IntelligentConcernToastView toastView,
                                   UserStatusManager userStatusManager, long courseId, long lessonId, MvpData mvpData) {
        super(coreType);
        MixChat2ComponentServiceImpl.addSwitchButton(btnContainer, coreType);
        // the interactive chat's edit and hot-word buttons sit beside the chat button
        new InteractChatHost((LiveBaseActivity) coreType.getActivity(), courseContainer, btnContainer, toastView, userStatusManager, courseId, lessonId);
    }
}
