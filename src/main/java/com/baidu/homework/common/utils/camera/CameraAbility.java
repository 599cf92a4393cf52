/*
 * Reports whether the device declares any camera feature, checked through the app context's
 * PackageManager. With no app context yet it answers false.
 */
package com.baidu.homework.common.utils.camera;

import android.content.pm.PackageManager;

import com.baidu.homework.base.AppContextHolder;

/**
 * Whether the device has a camera at all.
 */
public class CameraAbility {
    public static boolean isSupported() {
        return AppContextHolder.getContext() != null
                && AppContextHolder.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
