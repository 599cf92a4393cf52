package com.dradenor.yike.senior.coursetask;

import com.baidu.homework.common.stats.NlogStatistics;

/**
 * Statistics of the course task: each event carries the course and its status, then its own
 * key/value pairs.
 */
public class CourseTaskStat {
    /** A reward box dialog shown. */
    public static final String YK_N111_26_2 = "YK_N111_26_2";
    /** A reward box dialog closed. */
    public static final String YK_N111_27_2 = "YK_N111_27_2";
    /** The reward's apply button clicked. */
    public static final String YK_N111_28_2 = "YK_N111_28_2";

    public static void courseTaskStat(String event, int courseId, int courseStatus, String... params) {
        String[] all = new String[params.length + 4];
        all[0] = "courseId";
        all[1] = String.valueOf(courseId);
        all[2] = "courseStatus";
        all[3] = String.valueOf(courseStatus);
        System.arraycopy(params, 0, all, 4, params.length);
        NlogStatistics.onEventParams(event, all);
    }
}
