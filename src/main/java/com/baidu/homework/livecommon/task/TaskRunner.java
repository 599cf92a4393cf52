package com.baidu.homework.livecommon.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, after what it is doing now.
 */
public class TaskRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(final Task task) {
        MAIN.post(task::work);
    }
}
