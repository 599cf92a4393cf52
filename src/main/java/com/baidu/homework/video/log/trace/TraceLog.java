package com.baidu.homework.video.log.trace;

import android.util.Log;

/**
 * The trace log of video playback.
 */
public class TraceLog {
    private static final String TAG = "TraceLog";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
