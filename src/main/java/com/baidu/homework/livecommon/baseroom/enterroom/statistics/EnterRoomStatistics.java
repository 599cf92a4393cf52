package com.baidu.homework.livecommon.baseroom.enterroom.statistics;

import com.baidu.homework.livecommon.logreport.LogReporter;

/**
 * Steps and results of entering a room.
 */
public class EnterRoomStatistics {
    public static void log(String msg) {
        EnterRoomLogger.log(msg);
    }

    /**
     * The room's first picture or sound came (status 1), with a note.
     */
    public static void report(long courseId, long lessonId, int status, String msg) {
        LogReporter.report("enterRoom", "courseId", courseId + "", "lessonId", lessonId + "", "status", status + "", "msg", msg);
    }
}
