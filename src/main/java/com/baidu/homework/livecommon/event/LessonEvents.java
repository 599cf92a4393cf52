package com.baidu.homework.livecommon.event;

/**
 * Events of a lesson the app keeps track of: the last lesson reported as being attended.
 */
public class LessonEvents {

    private static volatile long livingLessonId;
    private static volatile long livingTime;

    public static void notifyLiving(long lessonId) {
        livingLessonId = lessonId;
        livingTime = System.currentTimeMillis();
    }
}
