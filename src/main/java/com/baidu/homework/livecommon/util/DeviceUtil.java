package com.baidu.homework.livecommon.util;

import android.content.Context;
import android.content.res.Resources;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.common.utils.screen.ScreenModeUtils;

/**
 * Device measures: density conversion, screen size, tablet check.
 */
public class DeviceUtil {
    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static boolean isTablet(Context context) {
        return isPad(context);
    }

    /** Whether the device is a tablet (the Flutter "isTablet" check). */
    public static boolean checkState(Context context) {
        return isPad(context);
    }

    public static boolean isPad(Context context) {
        return ScreenModeUtils.isLargeScreen(context);
    }

    /** The real size of the screen the activity shows on, in pixels. */
    public static android.graphics.Point getScreenSize(android.app.Activity activity) {
        android.graphics.Point size = new android.graphics.Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return size;
    }

    /** Whether screens are scaled to their design size (ScreenAdapter): on phones, not on tablets. */
    public static boolean needScreenAdapt(android.app.Application application) {
        return !isPad(application);
    }
}
