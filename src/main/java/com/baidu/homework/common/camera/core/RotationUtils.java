package com.baidu.homework.common.camera.core;

import android.view.View;

/**
 * Turns a view to the device's orientation (0, 90, 180, 270 degrees) the shorter way round, animated.
 */
public class RotationUtils {
    public static void rotateView(View view, int degree) {
        if (view == null) {
            return;
        }
        float current = view.getRotation() % 360;
        float delta = ((degree - current) % 360 + 540) % 360 - 180;
        view.animate().rotation(view.getRotation() + delta).setDuration(200).start();
    }
}
