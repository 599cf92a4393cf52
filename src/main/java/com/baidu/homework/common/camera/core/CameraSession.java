/*
 * One shared instance answers whether the device reports any camera at all; isCameraAvailable is
 * an alias of isAvailable.
 */
package com.baidu.homework.common.camera.core;

import android.hardware.Camera;

/**
 * Whether the device offers a camera to open.
 */
public class CameraSession {
    private static final CameraSession INSTANCE = new CameraSession();

    public static CameraSession getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return Camera.getNumberOfCameras() > 0;
    }

    public boolean isCameraAvailable() {
        return isAvailable();
    }
}
