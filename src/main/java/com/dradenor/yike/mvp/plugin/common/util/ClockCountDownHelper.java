package com.dradenor.yike.mvp.plugin.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down on the main thread: each second it reports the whole seconds left, then the end.
 */
public class ClockCountDownHelper {

    public interface ClockAdapter {
        void countDownTime(long time, String timeStr);

        void countDownFinish();
    }

    /**
     * Every later tick runs on the main looper, so adapter callbacks after the first arrive on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ClockAdapter adapter;
    private long endTime;
    /**
     * Rounds the time left up to whole seconds and schedules the next tick at most one second
     * ahead. With 2500 ms left it reports 3, then 2 at 1500 ms and 1 at 500 ms; the tick 500 ms
     * later reports the finish.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - android.os.SystemClock.uptimeMillis();
            if (left <= 0) {
                if (adapter != null) {
                    adapter.countDownFinish();
                }
                return;
            }
            long seconds = (left + 999) / 1000;
            if (adapter != null) {
                adapter.countDownTime(seconds, String.valueOf(seconds));
            }
            handler.postDelayed(this, Math.min(1000, left));
        }
    };

    public void setClockAdapter(ClockAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Starts counting down the given milliseconds.
     */
    public void start(long durationMillis) {
        // Drops any pending tick so a restart never runs two countdowns. The first tick then runs
        // at once on the caller's thread, and a duration of 0 or less finishes immediately.
        handler.removeCallbacks(tick);
        endTime = android.os.SystemClock.uptimeMillis() + durationMillis;
        tick.run();
    }

    public void release() {
        handler.removeCallbacks(tick);
        adapter = null;
    }
}
