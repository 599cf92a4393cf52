package com.dradenor.yike.mvp.plugin.videoplayer;

/**
 * Called once a second while the video plays, with the position in seconds.
 */
public interface CounterCallBack {
    void onTimeCount(int count);
}
