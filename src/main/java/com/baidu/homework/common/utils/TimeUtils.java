/*
 * Reads the time from ClockUtil, either as given or divided by 1000 into whole seconds.
 */
package com.baidu.homework.common.utils;

public class TimeUtils {
    public static long getCurrentTime() {
        return ClockUtil.getCurrentTime();
    }

    /**
     * The current time in seconds.
     */
    public static long currentTime() {
        return ClockUtil.getCurrentTime() / 1000;
    }
}
