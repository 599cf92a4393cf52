package com.dradenor.yike.mvp.util;

import android.os.Build;

/**
 * Makers whose learning tablets run the courseware well despite weak specifications.
 */
public class DevicePerformanceUtil {
    public static boolean isReadBoy() {
        return "readboy".equalsIgnoreCase(Build.MANUFACTURER) || "readboy".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isBBKSupport() {
        return "bbk".equalsIgnoreCase(Build.MANUFACTURER) || "bbk".equalsIgnoreCase(Build.BRAND);
    }
}
