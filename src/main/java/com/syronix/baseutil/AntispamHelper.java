package com.syronix.baseutil;

/**
 * Stand-in for the anti-spam engine's start-up (the engine is not part of this app): the reset time, the log
 * listener and init are taken and ignored.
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
