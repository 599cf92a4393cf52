/*
 * Reads the system auto-rotate setting through the app context and forwards the tablet check to
 * DeviceUtils.
 */
package com.baidu.homework.common.utils.screen;

import android.content.Context;
import android.provider.Settings;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.utils.DeviceUtils;

/**
 * Screen settings of the device: auto-rotation and tablet-sized screens.
 */
public class ScreenUtils {
    public static boolean isAutoRotateEnabled() {
        Context context = AppContextHolder.getContext();
        // A missing setting reads as 0, so only an explicit 1 counts as enabled. No context gives
        // false.
        return context != null && Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static boolean isPadMode() {
        return DeviceUtils.isTablet();
    }
}
