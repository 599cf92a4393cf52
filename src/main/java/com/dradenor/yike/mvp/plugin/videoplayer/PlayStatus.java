/*
 * Player states used by VideoPlayerHelper; CLOSE is also reported for unknown ids.
 */
package com.dradenor.yike.mvp.plugin.videoplayer;

public enum PlayStatus {
    CLOSE, PREPARING, PLAYING, PAUSE
}
