package com.baidu.homework.utils;

import android.util.Log;

/**
 * The app's log: static d/i/e/debug for callers that log directly, and INSTANCE (a Logger with
 * debug/info/error) for those that hold a logger.
 */
public class AppLog {
    public static final Logger INSTANCE = new Logger();

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        i("AppLog", msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static class Logger {
        public void debug(String tag, String msg) {
            d(tag, msg);
        }

        public void info(String tag, String msg) {
            i(tag, msg);
        }

        public void error(String tag, String msg) {
            e(tag, msg);
        }
    }
}
