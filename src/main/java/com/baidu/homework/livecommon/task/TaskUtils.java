package com.baidu.homework.livecommon.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task's work() on a background thread, then hands its result to post() on the main thread.
 */
public class TaskUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static abstract class Task<T> {
        public abstract T work();

        public abstract void post(T result);
    }

    public static <T> void execute(final Task<T> task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final T result = task.work();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        task.post(result);
                    }
                });
            }
        });
    }
}
