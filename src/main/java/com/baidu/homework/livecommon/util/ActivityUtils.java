package com.baidu.homework.livecommon.util;

import android.app.Activity;

public class ActivityUtils {
    /** True when the activity is missing, finishing or destroyed. */
    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** The activity itself (a room screen is never nested in another). */
    public static Activity findActivity(Activity activity) {
        return activity;
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isInvalid(activity);
    }
}
