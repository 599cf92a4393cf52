package com.dradenor.base;

import android.util.Log;

/**
 * Reports caught exceptions (to the log).
 */
public class ExceptionReporter {
    public static void report(Throwable t) {
        Log.e("ExceptionReporter", Log.getStackTraceString(t));
    }
}
