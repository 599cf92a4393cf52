package com.syronix.common.logger;

/**
 * Error lines of the app's own log.
 */
public class LogcatHelper {
    public static void e(String msg) {
        android.util.Log.e("LogcatHelper", String.valueOf(msg));
    }
}
