/*
 * Writes entry-step messages to the Android log under one tag, at info, warning or error level.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.statistics;

import android.util.Log;

/** Log of the mixed-room entry steps. */
public class EnterRoomLog {

    private static final String TAG = "EnterRoomStep";

    public static void info(String msg) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
