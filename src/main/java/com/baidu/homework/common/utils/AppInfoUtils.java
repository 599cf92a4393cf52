package com.baidu.homework.common.utils;

import android.os.Build;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.BaseApplication;

/**
 * The installed app and the device it runs on.
 */
public class AppInfoUtils {
    public static String getAppId() {
        return AppContextHolder.getContext().getPackageName();
    }

    public static String getVersionName() {
        return BaseApplication.getVersionName();
    }

    public static int getVersionCode() {
        return BaseApplication.getVersionCode();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
