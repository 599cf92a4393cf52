/*
 * Wraps android.util.Log with a name prefix and an on/off switch, both fixed at construction. Each
 * method either checks enabled itself or delegates to a method that does. The tag is always the
 * name, an underscore and the caller's tag, so name "live" with tag "net" logs under "live_net".
 */
package com.syronix.common.logger;

import android.util.Log;

/**
 * A named logger: each line goes to logcat under "<name>_<tag>" while enabled.
 */
public class Logger2 {
    private final String name;
    private final boolean enabled;

    public Logger2(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public void e(String tag, String msg) {
        if (enabled) {
            // String.valueOf logs a null message as the text "null".
            Log.e(name + "_" + tag, String.valueOf(msg));
        }
    }

    public void e(String tag, Throwable t) {
        if (enabled) {
            Log.e(name + "_" + tag, String.valueOf(t), t);
        }
    }

    /**
     * since must be a SystemClock.elapsedRealtime() reading. For example, since 1000 read at a
     * current time of 1250 appends " (250ms)"; a wall-clock value would give a meaningless figure.
     */
    public void e(String tag, String msg, long since) {
        e(tag, msg + " (" + (android.os.SystemClock.elapsedRealtime() - since) + "ms)");
    }

    /**
     * Joins msg and detail with one space before delegating, so a null detail shows as "null".
     */
    public void e(String tag, String msg, String detail) {
        e(tag, msg + " " + detail);
    }

    public void e(String tag, String msg, Throwable throwable) {
        if (enabled) {
            Log.e(name + "_" + tag, String.valueOf(msg), throwable);
        }
    }

    public void i(String tag, String msg) {
        if (enabled) {
            Log.i(name + "_" + tag, String.valueOf(msg));
        }
    }

    public void d(String tag, String msg) {
        if (enabled) {
            Log.d(name + "_" + tag, String.valueOf(msg));
        }
    }

    public void d(String tag, String msg, Throwable throwable) {
        if (enabled) {
            Log.d(name + "_" + tag, String.valueOf(msg), throwable);
        }
    }

    public void w(String tag, String msg) {
        if (enabled) {
            Log.w(name + "_" + tag, String.valueOf(msg));
        }
    }
}
