package com.baidu.homework.common.utils.camera;

import android.os.Build;

/**
 * Whether the device's camera2 API is usable (Android 5.0 and later).
 */
public class CameraApiChecker {
    public static final CameraApiChecker INSTANCE = new CameraApiChecker();

    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= 21;
    }
}
