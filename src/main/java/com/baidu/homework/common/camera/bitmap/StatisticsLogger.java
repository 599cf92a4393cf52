package com.baidu.homework.common.camera.bitmap;

import com.baidu.homework.common.stats.NlogStatistics;

/**
 * The camera's statistics sink: an event with key/value pairs, handed to the app's statistics.
 */
public class StatisticsLogger {
    public static String eventName = "JZL_PIC_PLAN";

    public static void logEvent(String name, Object... keyValues) {
        String[] params = new String[keyValues == null ? 0 : keyValues.length];
        for (int i = 0; i < params.length; i++) {
            params[i] = keyValues[i] == null ? "" : String.valueOf(keyValues[i]);
        }
        NlogStatistics.onEventParams(name, params);
    }
}
