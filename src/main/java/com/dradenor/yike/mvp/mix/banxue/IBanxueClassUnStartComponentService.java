package com.dradenor.yike.mvp.mix.banxue;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/**
 * Before a recorded companion lesson (伴学) starts: whether its start time has come, and whether
 * the wait before the first play was dealt with.
 */
public interface IBanxueClassUnStartComponentService extends IComponentService {
    boolean isClassStartTime();

    boolean isFirstPlayIsHandled();

    /** The recorded video has played to its end. */
    boolean isPlayEnded();
}
