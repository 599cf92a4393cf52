/*
 * Process-wide single timer that ends a running speech evaluation after a delay, posted on the
 * main thread's Handler. Each start first cancels any stop still pending, so only the latest
 * deadline can fire, and cancel removes it. The posted task holds the activity only weakly and
 * skips the stop once that activity is gone or finishing.
 */
package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.livecommon.evaluate.EvaluateEngineManager;

import java.lang.ref.WeakReference;

/**
 * Ends a speech evaluation that the page leaves running longer than it allowed.
 */
public class EvaluateOvertimeTimer {
    private static final EvaluateOvertimeTimer INSTANCE = new EvaluateOvertimeTimer();

    private Handler mHandler;
    private Runnable mPending;

    public static EvaluateOvertimeTimer getInstance() {
        return INSTANCE;
    }

    /** Stops the evaluation after overtimeSeconds unless cancelled first (or the activity has finished). */
    public synchronized void start(Activity activity, final EvaluateEngineManager manager, double overtimeSeconds) {
        // Dropping the earlier runnable first means a restarted evaluation is not ended by the
        // previous deadline.
        cancel();
        mHandler = new Handler(Looper.getMainLooper());
        final WeakReference<Activity> ref = new WeakReference<>(activity);
        mPending = new Runnable() {
            @Override
            public void run() {
                Activity a = ref.get();
                if (a != null && !a.isFinishing()) {
                    manager.stopEvaluate("overtime");
                }
            }
        };
        // Seconds become milliseconds with the fraction cut off: 2.5 gives 2500 ms, 0.0004 gives
        // 0.
        mHandler.postDelayed(mPending, (long) (overtimeSeconds * 1000));
    }

    public synchronized void cancel() {
        if (mPending != null && mHandler != null) {
            mHandler.removeCallbacks(mPending);
            mPending = null;
        }
    }
}
