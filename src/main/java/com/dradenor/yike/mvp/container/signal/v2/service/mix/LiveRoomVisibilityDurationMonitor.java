/*
 * Listens to activity lifecycle events and reacts only to live room activities: a stop stamps the
 * time and pauses the MessageTimeAlign, and the next start logs how long the room was hidden,
 * clears the stamp and resumes the aligner. hiddenSince stays 0 until a stop, so a start without
 * an earlier stop neither logs nor resumes. After release the aligner is gone and events only
 * update the stamp and the log.
 */
package com.dradenor.yike.mvp.container.signal.v2.service.mix;

import android.app.Activity;
import android.os.SystemClock;

import com.baidu.homework.livecommon.lifecycle.LiveLifecycleListener;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;

/**
 * Watches how long the room is out of sight: the signal aligner holds signals while the room is
 * stopped and lets them run when it is started again.
 */
public class LiveRoomVisibilityDurationMonitor extends LiveLifecycleListener {

    private static final String TAG = "VisibilityMonitor";
    private final long courseId;
    private final long lessonId;
    private final long startSignalId;
    private MessageTimeAlign align;
    /**
     * Milliseconds of elapsedRealtime at the last stop, 0 when no stop is outstanding;
     * elapsedRealtime keeps counting through deep sleep and wall-clock changes.
     */
    private long hiddenSince;

    public LiveRoomVisibilityDurationMonitor(long courseId, long lessonId, long startSignalId, MessageTimeAlign align) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.startSignalId = startSignalId;
        this.align = align;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof AbsLiveRoomActivity) {
            hiddenSince = SystemClock.elapsedRealtime();
            if (align != null) {
                align.pause();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof AbsLiveRoomActivity && hiddenSince > 0) {
            // Example: stopped at 10000 ms and started at 13500 ms, the log reports hidden 3500
            // ms.
            RecoverLog.d(TAG, courseId + "_" + lessonId + " hidden " + (SystemClock.elapsedRealtime() - hiddenSince)
                    + " ms, start id " + startSignalId);
            // Cleared before resuming so a repeated start without a new stop does not resume or
            // log again.
            hiddenSince = 0;
            if (align != null) {
                align.resume();
            }
        }
    }

    @Override
    public void release() {
        align = null;
    }
}
