package com.baidu.homework.common.camera.size;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

/**
 * Picture size: the supported size nearest to the preferred one (the largest when none is preferred).
 * Preview size: the supported size whose aspect ratio is nearest to the screen's (camera sizes are landscape),
 * the larger one on a tie.
 */
public class DefaultSizeStrategy implements CameraSizeStrategy {

    @Override
    public Camera.Size choosePictureSize(Camera.Parameters parameters, Camera.Size preferredSize) {
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes == null || sizes.isEmpty()) {
            return parameters.getPictureSize();
        }
        Camera.Size best = null;
        long bestScore = Long.MAX_VALUE;
        for (Camera.Size s : sizes) {
            long score = preferredSize == null ? -(long) s.width * s.height
                    : Math.abs((long) s.width * s.height - (long) preferredSize.width * preferredSize.height);
            if (score < bestScore) {
                bestScore = score;
                best = s;
            }
        }
        return best;
    }

    @Override
    public Camera.Size choosePreviewSize(Camera.Parameters parameters, Point point) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return parameters.getPreviewSize();
        }
        double target = point == null || point.x == 0 || point.y == 0 ? 4.0 / 3
                : (double) Math.max(point.x, point.y) / Math.min(point.x, point.y);
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size s : sizes) {
            double diff = Math.abs((double) s.width / s.height - target);
            if (best == null || diff < bestDiff - 1e-6
                    || (Math.abs(diff - bestDiff) <= 1e-6 && s.width * s.height > best.width * best.height)) {
                best = s;
                bestDiff = diff;
            }
        }
        return best;
    }
}
