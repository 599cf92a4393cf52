package com.dradenor.yike.mvp.playback.data.message;

/**
 * The interactions of the lesson being played back; the page releases it when it closes.
 */
public class InteractManager {

    public void release() {
    }
}
