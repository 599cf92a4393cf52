package com.dradenor.yike.mvp.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device checks of room entry, for the lesson being entered.
 */
public class DeviceChecker {
    /** Below this much memory a device is not recommended for rooms. */
    static final long MIN_RECOMMENDED_MEMORY = 2L * 1024 * 1024 * 1024;

    /** The checks don't depend on the lesson, so its ids are not kept. */
    public static void init(int lessonId, int courseId) {
    }

    /**
     * The device's total memory in bytes (0 when unknown).
     */
    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    public static boolean isNotRecommendedSupportDevice(Context context) {
        long total = getTotalMemory(context);
        return total > 0 && total < MIN_RECOMMENDED_MEMORY;
    }
}
