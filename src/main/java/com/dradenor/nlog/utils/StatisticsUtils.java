package com.dradenor.nlog.utils;

import com.dradenor.nlog.statistics.Statistics;

import java.util.Random;

public class StatisticsUtils {
    private static final Random RANDOM = new Random();

    /**
     * Whether a performance event is reported: performance logging must be on, and flag is the sampled share in
     * percent (100 = every event).
     */
    public static boolean enablePerformanceLog(int flag) {
        return Statistics.INSTANCE.enablePerformanceLog() && (flag >= 100 || RANDOM.nextInt(100) < flag);
    }
}
