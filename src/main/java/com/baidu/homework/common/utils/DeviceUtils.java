package com.baidu.homework.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.utils.screen.ScreenModeUtils;

/**
 * Device checks of the app's context.
 */
public class DeviceUtils {
    public static boolean isTablet() {
        Context context = AppContextHolder.getContext();
        return context != null && ScreenModeUtils.isLargeScreen(context);
    }

    public static boolean isPad() {
        return isTablet();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(android.os.Build.MANUFACTURER) || "honor".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }
}
