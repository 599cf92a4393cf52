package com.syronix.log;

import android.util.Log;

/** Prints a log line of the app. */
public class LogPrinter {

    public static void print(String log) {
        Log.i("LogPrinter", String.valueOf(log));
    }
}
