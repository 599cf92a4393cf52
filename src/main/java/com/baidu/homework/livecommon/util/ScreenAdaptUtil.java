package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.app.Application;

import com.baidu.homework.livecommon.screen.ScreenAdapter;

/**
 * Adapts a screen's density (ScreenAdapter) for the activity's design size.
 */
public class ScreenAdaptUtil {
    public static void adapt(Application application, Activity activity) {
        ScreenAdapter.adapt(activity.getResources(), activity);
    }
}
