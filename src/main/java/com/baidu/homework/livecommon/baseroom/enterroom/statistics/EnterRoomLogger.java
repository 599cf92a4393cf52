/*
 * Writes room-entry messages to the Android log under one tag. log, info and record all write at
 * info level, logDetail writes at debug level and warn at warning level.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.statistics;

import android.util.Log;

/**
 * Log of the steps of entering a room.
 */
public class EnterRoomLogger {

    private static final String TAG = "EnterRoom";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logDetail(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void record(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    /** A step that ends the entry. */
    public static void logAbort(String msg) {
        // The "abort: " prefix sets entry-ending steps apart from the other warnings.
        Log.w(TAG, "abort: " + msg);
    }
}
