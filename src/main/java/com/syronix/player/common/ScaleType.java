package com.syronix.player.common;

/**
 * How a video fills its view: whole picture inside the view, or the view filled and the picture cropped.
 */
public enum ScaleType {
    SCALE_TO_FIT,
    SCALE_TO_CROPPING
}
