/*
 * Queues groups of DelayedTasks with schedule(), and start() posts each group as one Runnable to a
 * main-looper handler with its delay. Delays count from start(), not from schedule(), and groups
 * scheduled after start() wait for the next start(). The posted runnables are kept so that
 * cancel() can remove those that have not yet run.
 */
package com.baidu.homework.activity.index;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.common.task.DelayedTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs groups of tasks on the main thread a given time after start(); cancel() drops what has not run.
 */
public class TaskScheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each entry is {Long delay, DelayedTask[]}: delayMillis is boxed to Long here, and start()
     * unboxes it.
     */
    private final List<Object[]> scheduled = new ArrayList<>();
    private final List<Runnable> posted = new ArrayList<>();

    public void schedule(long delayMillis, DelayedTask... tasks) {
        scheduled.add(new Object[]{delayMillis, tasks});
    }

    public void start() {
        for (Object[] entry : scheduled) {
            final DelayedTask[] tasks = (DelayedTask[]) entry[1];
            Runnable r = () -> {
                for (DelayedTask task : tasks) {
                    try {
                        task.work();
                    } catch (RuntimeException e) {
                        android.util.Log.e("TaskScheduler", "delayed task failed", e);
                    }
                }
            };
            posted.add(r);
            handler.postDelayed(r, (Long) entry[0]);
        }
        // Cleared so that a second start() doesn't post the same groups again.
        scheduled.clear();
    }

    public void cancel() {
        for (Runnable r : posted) {
            handler.removeCallbacks(r);
        }
        posted.clear();
        scheduled.clear();
    }
}
