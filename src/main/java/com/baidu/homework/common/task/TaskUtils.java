package com.baidu.homework.common.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, now or after a delay.
 */
public class TaskUtils {
    private static Handler sMainHandler;

    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null || sMainHandler.getLooper() != Looper.getMainLooper()) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static void postDelayed(DelayedTask task, long delayMillis) {
        getMainHandler().postDelayed(task, delayMillis);
    }

    /** Runs the task on a background thread. */
    public static void execute(DelayedTask task) {
        TaskExecutor.execute(task);
    }

    public static void removeTask(DelayedTask task) {
        getMainHandler().removeCallbacks(task);
    }
}
