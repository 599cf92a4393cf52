package com.dradenor.yike.mvp.mix.service.chat2;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;

/**
 * Group chat of a mixed room whose hot words are on (isNewHotWord 1) and that has a chat 2 button.
 */
public class MixChat2ScreenComponentServiceImpl extends MixChat2ComponentServiceImpl {

    public MixChat2ScreenComponentServiceImpl(CoreType coreType, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(coreType, container, userStatusManager, courseId, lessonId);
    }
}
