/*
 * Writes to android.util.Log under a fixed tag; instances come from LoggerFactory because the
 * constructor is package-private.
 */
package com.dradenor.log;

import android.util.Log;

/**
 * A named logger writing to the Android log.
 */
public class Logger {
    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void i(String msg) {
        Log.i(tag, msg);
    }

    public void d(String msg) {
        Log.d(tag, msg);
    }

    /**
     * subTag is put in front of the message, separated by a space, under the same tag.
     */
    public void d(String subTag, String msg) {
        Log.d(tag, subTag + " " + msg);
    }

    public void v(String msg) {
        Log.v(tag, msg);
    }

    public void v(String format, Object... args) {
        Log.v(tag, String.format(format, args));
    }
}
