package com.baidu.homework.common.utils;

public class TimeUtils {
    /**
     * The current time in seconds.
     */
    public static long getCurrentTime() {
        return ClockUtil.getCurrentTime();
    }

    public static long currentTime() {
        return ClockUtil.getCurrentTime() / 1000;
    }
}
