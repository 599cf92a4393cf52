/*
 * Writes a message to the Android info log, tagged PayLogger.
 */
package com.syronix.pay.log;

import android.util.Log;

public class PayLogger {
    public static void log(String msg) {
        Log.i("PayLogger", msg);
    }
}
