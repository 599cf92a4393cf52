package com.baidu.homework.livecommon.task;

import com.baidu.homework.common.handler.MainThreadHandler;

/**
 * Runs tasks on the main thread, after what it is doing now.
 */
public class TaskRunner {
    public static void post(final Task task) {
        MainThreadHandler.getHandler().post(task::work);
    }
}
