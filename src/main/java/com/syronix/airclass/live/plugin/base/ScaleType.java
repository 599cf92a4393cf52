package com.syronix.airclass.live.plugin.base;

/**
 * Product line of a live room.
 */
public enum ScaleType {
    LIVE_LESSON,
    MATH_LIVE
}
