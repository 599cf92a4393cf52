package com.syronix.baseutil;

/**
 * Anti-spam start-up. The anti-spam engine itself is not part of this app, so the reset time, the log listener
 * and init are taken and ignored.
 */
public class AntispamHelper {

    public interface LogListener {
        void onLog(String eventName, String[] params);
    }

    public static void setElapsedTime(long time) {
    }

    public static void setLogListener(LogListener listener) {
    }

    public static void init() {
    }
}
