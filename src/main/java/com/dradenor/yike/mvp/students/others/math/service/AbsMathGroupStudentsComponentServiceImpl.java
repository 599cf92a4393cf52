package com.dradenor.yike.mvp.students.others.math.service;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;

/**
 * Base of the services that show the other students of the group.
 */
public abstract class AbsMathGroupStudentsComponentServiceImpl extends AbsComponentService {

    public AbsMathGroupStudentsComponentServiceImpl(CoreType coreType) {
        super(coreType);
    }

    /** Answer-result animations of the group's seats. */
    public abstract static class GroupStudentsInteractResultListener implements UserStatusManager.IUserInteractResultListener {
    }
}
