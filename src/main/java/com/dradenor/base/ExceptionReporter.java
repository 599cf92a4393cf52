package com.dradenor.base;

import android.util.Log;

/**
 * Stand-in for the exception report service: caught exceptions are written to the log.
 */
public class ExceptionReporter {
    public static void report(Throwable t) {
        Log.e("ExceptionReporter", Log.getStackTraceString(t));
    }
}
