package com.baidu.homework.livecommon.util;

import android.app.Activity;

/** Whether an activity is still usable (not null, finishing or destroyed). */
public class ActivityUtil {

    public static boolean isActivityValid(Activity activity) {
        return !ActivityUtils.isActivityInvalid(activity);
    }
}
