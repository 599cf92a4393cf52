package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.content.Context;

public class LiveUtils {
    /** True unless the context is an activity that is neither finishing nor destroyed. */
    public static boolean isActivityInvalid(Context context) {
        return !(context instanceof Activity) || ActivityUtils.isInvalid((Activity) context);
    }
}
