package com.baidu.homework.common.camera.stat;

import com.baidu.homework.common.stats.NlogStatistics;

/**
 * Event names of the guide and camera pages, reported through NlogStatistics.
 */
public class StatisticsUtil {
    public static final String GUIDE_VIDEO_SHOW = "GUIDE_VIDEO_SHOW";
    public static final String GUIDE_VIDEO_FINISH = "GUIDE_VIDEO_FINISH";

    public static void onEvent(String event, String... params) {
        NlogStatistics.onEventParams(event, params);
    }
}
