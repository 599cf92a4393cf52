package com.baidu.homework.livecommon.baseroom.enterroom.statistics;

import com.baidu.homework.livecommon.logreport.LogReporter;

/**
 * Statistics of room entries, reported as a line of the event, the lesson and key/value pairs.
 */
public class EnterStatistics {

    public static final String ENTER_RESULT = "enter_result";
    public static final String JUMP_ROOM = "jump_room";
    public static final String PERMISSION_SPEND = "permission_spend";

    public static void record(String event, long courseId, long lessonId, String... keyValues) {
        String[] line = new String[keyValues.length + 4];
        line[0] = "courseId";
        line[1] = String.valueOf(courseId);
        line[2] = "lessonId";
        line[3] = String.valueOf(lessonId);
        System.arraycopy(keyValues, 0, line, 4, keyValues.length);
        LogReporter.report("enterroom", event, line);
    }
}
