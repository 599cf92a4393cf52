package com.baidu.homework.livecommon.task;

/**
 * Runs a task's work() on a background thread, then hands its result to post() on the main thread: the app's
 * {@link com.baidu.homework.common.work.TaskUtils} under the names the live part uses.
 */
public class TaskUtils {

    public static abstract class Task<T> extends com.baidu.homework.common.work.TaskUtils.AsyncWorker<T> {
    }

    public static <T> void execute(Task<T> task) {
        com.baidu.homework.common.work.TaskUtils.doWork(task);
    }
}
