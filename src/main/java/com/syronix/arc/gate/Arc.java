package com.syronix.arc.gate;

import android.util.Log;

/** The app's log gate: writes a typed log line at a level (0 verbose .. 5 fatal; below 0 nothing). */
public class Arc {

    public static void writeLogWithType(String type, int level, String tag, String message, String method, String className, String extra) {
        if (level < 0) {
            return;
        }
        int priority = Math.min(Log.VERBOSE + level, Log.ASSERT);
        Log.println(priority, tag == null ? type : tag, "[" + type + "] " + message
                + (isEmpty(method) && isEmpty(className) ? "" : " (" + className + "." + method + ")")
                + (isEmpty(extra) ? "" : " " + extra));
    }

    private static volatile String lessonId = "";

    /** Tags the following log lines with the lesson being attended. */
    public static void logUpdateLessonID(String id) {
        lessonId = id == null ? "" : id;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Asks for the log of the given type to be uploaded; this build keeps logs on the device. */
    public static void logWannaToCloudWithType(String type) {
        writeLogWithType(type, 2, "Arc", "upload requested", null, null, lessonId);
    }
}
