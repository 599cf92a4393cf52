package com.baidu.homework.livecommon.worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work tasks one after another on a background thread.
 */
public class BackgroundWorker {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void submit(final WorkTask task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                task.work();
            }
        });
    }
}
