package com.baidu.homework.common.camera.core;

import android.view.View;

/**
 * Turns a camera control with the device; the same as {@link RotationUtils}.
 */
public class ViewRotateUtils {
    public static void rotate(View view, int degree) {
        RotationUtils.rotateView(view, degree);
    }
}
