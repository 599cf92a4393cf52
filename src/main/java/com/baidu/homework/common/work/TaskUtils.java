package com.baidu.homework.common.work;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a worker's work() on a background thread and hands its result to post() on the main thread.
 */
public class TaskUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void doWork(final AsyncWorker<T> worker) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final T result = worker.work();
                MAIN.post(new Runnable() {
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
