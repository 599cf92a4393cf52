package com.dradenor.yike.mvp.util.deviceperformance;

import android.app.Activity;

import com.dradenor.yike.mvp.util.DeviceChecker;

/**
 * Whether the device can run the courseware: 0 unknown (check WebGL first), 1 yes, 2 with a
 * low-performance warning, 3 no.
 */
public class MvpDevPerCheckHelper {
    static final long GB = 1024L * 1024 * 1024;

    public static int isPlayMvp(Activity activity) {
        long total = DeviceChecker.getTotalMemory(activity);
        if (total <= 0) {
            return 0;
        }
        if (total >= 3 * GB) {
            return 1;
        }
        if (total >= GB) {
            return 2;
        }
        return 3;
    }

    /**
     * A low-end device, which plays in the lighter mode.
     */
    public static boolean isDevLowPerFastMode(Activity activity) {
        return DeviceChecker.isNotRecommendedSupportDevice(activity);
    }
}
