/*
 * One shared instance that writes debug lines with the caller's tag and message.
 */
package com.baidu.homework.utils;

import android.util.Log;

/** Debug log lines. */
public final class LogHelper {
    /**
     * The private constructor makes this the only instance.
     */
    public static final LogHelper INSTANCE = new LogHelper();

    private LogHelper() {
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
