package com.dradenor.yike.mvp.playback.control;

/**
 * Told when the control bar changes the play speed.
 */
public interface SpeedUpdateListener {
    void speedUpdate(float oldSpeed, float newSpeed);
}
