package com.dradenor.yike.mvp.util;

import android.os.Build;

/** Device makers the room treats differently. */
public class ForegroundDeviceUtil {

    public static boolean isVIVO() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }
}
