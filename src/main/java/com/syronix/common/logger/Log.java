package com.syronix.common.logger;

/**
 * A logger named after its owner's class: each line goes to logcat under the class's simple name
 * while enabled.
 */
public class Log {
    private final String tag;
    private final boolean enabled;

    public Log(Class<?> owner, boolean enabled) {
        this.tag = owner == null ? "Log" : owner.getSimpleName();
        this.enabled = enabled;
    }

    public void e(String msg) {
        if (enabled) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }
}
