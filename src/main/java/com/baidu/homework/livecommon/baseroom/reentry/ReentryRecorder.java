package com.baidu.homework.livecommon.baseroom.reentry;

/**
 * The route of the last room entered, so the room can be entered again the same way.
 */
public class ReentryRecorder {

    private static long courseId;
    private static long lessonId;
    private static String route = "";

    public static synchronized void record(long courseId, long lessonId, String route) {
        ReentryRecorder.courseId = courseId;
        ReentryRecorder.lessonId = lessonId;
        ReentryRecorder.route = route == null ? "" : route;
    }
}
