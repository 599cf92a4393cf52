package com.baidu.homework.common.utils;

/**
 * The current time in milliseconds.
 */
public class ClockUtil {
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long getTime() {
        return getCurrentTime();
    }

    public static String padTwoDigits(long value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    public static String formatTwoDigits(int value) {
        return padTwoDigits(value);
    }

    public static long now() {
        return getCurrentTime();
    }

    public static java.util.Date getCurrentDate() {
        return new java.util.Date(getCurrentTime());
    }

    /** The day of a time, as yyyy-MM-dd. */
    public static String formatDay(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(time));
    }

    public static long currentTimeMillis() {
        return getCurrentTime();
    }

    public static long currentTime() {
        return getCurrentTime();
    }
}
