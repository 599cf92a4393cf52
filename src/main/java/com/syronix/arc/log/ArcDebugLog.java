package com.syronix.arc.log;

import android.util.Log;

/**
 * Debug log lines of the app's pages.
 */
public class ArcDebugLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
