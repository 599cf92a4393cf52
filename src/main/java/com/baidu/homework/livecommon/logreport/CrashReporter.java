package com.baidu.homework.livecommon.logreport;

import android.util.Log;

/**
 * Stand-in for the crash report service: a crash is written to the log under "CrashReporter" with its thread.
 */
public class CrashReporter {
    public static void report(Thread thread, Throwable throwable) {
        if (!enabled) {
            return;
        }
        Log.e("CrashReporter", "crash in " + (thread == null ? "?" : thread.getName()), throwable);
    }

    private static volatile boolean enabled = true;

    /** Turns crash reporting of this process on or off. */
    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
