package com.dradenor.yike.mvp.playback.plugin.bar;

import com.dradenor.yike.mvp.playback.control.SpeedUpdateListener;

/**
 * Control bar of a room page: full-screen switching.
 */
public class BaseControlBar {

    /** True while the page went full screen on its own (for an interaction), not by the user. */
    public boolean mAutoFullScreen;
    protected boolean isFullScreen;

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void switchFull() {
        isFullScreen = !isFullScreen;
    }

    public void fullScreen() {
        switchFull();
    }

    protected boolean isShowing = true;
    protected SpeedUpdateListener speedUpdateListener;

    /** Shows the bar when hidden and hides it when shown (a tap on the page). */
    public void changeControlBarStatus() {
        isShowing = !isShowing;
    }

    public void setSpeedUpdateListener(SpeedUpdateListener listener) {
        speedUpdateListener = listener;
    }

    /** The student's score shown on the bar (this base bar has no score view). */
    public void updateScroeView(int score) {
    }
}
