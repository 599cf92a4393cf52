package com.syronix.baseutil;

/**
 * Anti-spam start-up: holds the elapsed time of the last reset and the listener its log events go to.
 * The anti-spam engine itself is not part of this app; init only marks it started.
 */
public class AntispamHelper {

    public interface LogListener {
        void onLog(String eventName, String[] params);
    }

    private static long elapsedTime;
    private static LogListener logListener;
    private static boolean inited;

    public static void setElapsedTime(long time) {
        elapsedTime = time;
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public static void init() {
        inited = true;
    }
}
