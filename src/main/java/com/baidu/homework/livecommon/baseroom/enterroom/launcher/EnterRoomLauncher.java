package com.baidu.homework.livecommon.baseroom.enterroom.launcher;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLogger;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.mvp.IMvpService;

import java.lang.ref.WeakReference;

/**
 * Starts the mixed-room entry steps of a recorded entry (StepInfo) from the page that asked.
 */
public class EnterRoomLauncher {

    public static void launch(StepInfo stepInfo, WeakReference<Activity> activityRef) {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (stepInfo == null || activity == null || activity.isFinishing()) {
            EnterRoomLogger.logAbort("launch: no entry or page");
            return;
        }
        IMvpService mvpService = ServiceManager.getInstance().getService(IMvpService.class);
        if (mvpService != null) {
            mvpService.enterMixRoomPage(activity, (int) stepInfo.courseId, (int) stepInfo.lessonId, stepInfo.from, new Bundle());
        }
    }
}
