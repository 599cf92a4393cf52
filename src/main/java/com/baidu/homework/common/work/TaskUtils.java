package com.baidu.homework.common.work;

import com.baidu.homework.common.handler.MainThreadHandler;
import com.baidu.homework.common.task.DelayedTask;
import com.baidu.homework.common.task.TaskExecutor;

/**
 * Runs a worker's work() on a background thread and hands its result to post() on the main thread.
 */
public class TaskUtils {
    public static <T> void doWork(final AsyncWorker<T> worker) {
        TaskExecutor.execute(new DelayedTask() {
            @Override
            public void work() {
                final T result = worker.work();
                MainThreadHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        worker.post(result);
                    }
                });
            }
        });
    }

    public static abstract class AsyncWorker<T> {
        public abstract T work();

        public abstract void post(T result);
    }
}
