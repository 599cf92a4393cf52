package com.baidu.homework.common.task;

import android.os.Handler;

import com.baidu.homework.common.handler.MainThreadHandler;

/**
 * Runs tasks on the main thread, now or after a delay.
 */
public class TaskUtils {
    public static Handler getMainHandler() {
        return MainThreadHandler.getHandler();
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
