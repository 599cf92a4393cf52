/*
 * Error logging for APM code; a null message is logged as "null".
 */
package com.dradenor.yike.apm.log;

import android.util.Log;

public class APMDebugLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
