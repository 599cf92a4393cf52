package com.baidu.homework.livecommon.baseroom.enterroom.launcher;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.homework.livecommon.baseroom.data.callback.PreloadCallback;
import com.baidu.homework.livecommon.baseroom.data.loader.PreloadLoader;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLogger;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.mvp.IMvpService;

import java.lang.ref.WeakReference;

/**
 * Starts the mixed-room entry steps of a recorded entry (StepInfo) from the page that asked, once the
 * lesson's preloading data has come.
 */
public class EnterRoomLauncher {

    public static void launch(final StepInfo stepInfo, final WeakReference<Activity> activityRef) {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (stepInfo == null || activity == null || activity.isFinishing()) {
            EnterRoomLogger.logAbort("launch: no entry or page");
            return;
        }
        final IMvpService mvpService = ServiceManager.getInstance().getService(IMvpService.class);
        if (mvpService == null) {
            return;
        }
        // the step pages read the lesson's downloads and entry steps from its preloading data
        new PreloadLoader(activity, stepInfo.courseId, stepInfo.lessonId, new PreloadCallback<TeachingPreloading>() {
            @Override
            public void onResult(TeachingPreloading rspData) {
                // the page may be finishing by now: a room switch closes its room as it enters the new one
                Activity page = activityRef.get();
                if (rspData == null || page == null) {
                    EnterRoomLogger.logAbort("launch: no preloading data");
                    return;
                }
                mvpService.enterMixRoomPage(page, (int) stepInfo.courseId, (int) stepInfo.lessonId, stepInfo.from, new Bundle());
            }
        }).load("", 0);
    }
}
