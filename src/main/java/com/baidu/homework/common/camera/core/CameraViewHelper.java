package com.baidu.homework.common.camera.core;

import android.view.View;

/**
 * Turns a camera control with the device; the same as {@link RotationUtils}.
 */
public class CameraViewHelper {
    public static void rotateView(View view, int degree) {
        RotationUtils.rotateView(view, degree);
    }
}
