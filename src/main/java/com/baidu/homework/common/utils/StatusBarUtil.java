package com.baidu.homework.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * The status bar's height from the framework's dimension.
 */
public class StatusBarUtil {
    /** Whether the activity's window draws under a translucent status bar. */
    public static boolean isTranslucent(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Lets the page draw under a transparent status bar. */
    public static void applyStatusBar(Activity activity) {
        setStatusBarColor(activity, android.graphics.Color.TRANSPARENT);
    }
}
