package com.baidu.homework.livecommon.baseroom.enterroom.step;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLog;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;

/**
 * After a step page was opened: the entry is no longer at its first step.
 */
public class StepJumpHelper {

    public static void afterJump(Activity activity, StepInfo stepInfo) {
        if (stepInfo == null) {
            return;
        }
        EnterRoomLog.info("afterJump from " + (activity == null ? "null" : activity.getClass().getSimpleName()));
        stepInfo.setIsFirstEnterRoom(false);
        stepInfo.storeInfoOnly();
    }
}
