package com.baidu.homework.common.utils.screen;

import android.content.pm.PackageManager;

import com.baidu.homework.base.AppContextHolder;

/**
 * Whether the app runs on a smart screen (a television-like device with a leanback launcher).
 */
public class SmartScreenUtils {
    public static final SmartScreenUtils INSTANCE = new SmartScreenUtils();

    public boolean isSmartScreen() {
        return AppContextHolder.getContext() != null
                && AppContextHolder.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }
}
