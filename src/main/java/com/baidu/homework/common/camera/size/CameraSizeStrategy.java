package com.baidu.homework.common.camera.size;

import android.graphics.Point;
import android.hardware.Camera;

/**
 * Picks the camera's picture and preview sizes from the sizes the device supports.
 */
public interface CameraSizeStrategy {
    Camera.Size choosePictureSize(Camera.Parameters parameters, Camera.Size preferredSize);

    Camera.Size choosePreviewSize(Camera.Parameters parameters, Point point);
}
