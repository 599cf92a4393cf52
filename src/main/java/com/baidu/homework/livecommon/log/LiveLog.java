/*
 * Writes to Android's log under the fixed tag "LiveLog"; the two-argument forms put their tag
 * before the message instead.
 */
package com.baidu.homework.livecommon.log;

import android.util.Log;

/**
 * The live part's log, under the tag "LiveLog".
 */
public class LiveLog {
    private static final String TAG = "LiveLog";

    public static void e(String msg) {
        // String.valueOf writes a null message as the text "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }
}
