/*
 * Reports a room event with the course and lesson ids put in front of the caller's key/value
 * pairs.
 */
package com.baidu.homework.livecommon.baseroom.stats;

import com.baidu.homework.common.stats.NlogStatistics;

/**
 * Statistics of a room, with its course and lesson and key/value parameters.
 */
public class LiveStats {
    public static final String ENTER_ROOM = "ENTER_ROOM";

    public static void report(String event, long courseId, long lessonId, String... params) {
        // Four extra slots hold the two id pairs, so params {"a","b"} with ids 7 and 9 gives
        // {courseId, 7, lessonId, 9, a, b}.
        String[] all = new String[params.length + 4];
        all[0] = "courseId";
        all[1] = String.valueOf(courseId);
        all[2] = "lessonId";
        all[3] = String.valueOf(lessonId);
        System.arraycopy(params, 0, all, 4, params.length);
        NlogStatistics.onEventParams(event, all);
    }
}
