package com.dradenor.yike.mvp.mix.service.title3;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.grouptitle.MixGroupTitleComponentServiceImpl;

/**
 * The group title in the layouts with a group title 3 area: the group name, as the plain title.
 */
public class MixGroupTitle3ComponentServiceImpl extends MixGroupTitleComponentServiceImpl {
    public MixGroupTitle3ComponentServiceImpl(CoreType coreType, ViewGroup container, UserStatusManager userStatusManager,
                                              long courseId, long lessonId) {
        super(coreType, container, userStatusManager, courseId, lessonId);
    }
}
