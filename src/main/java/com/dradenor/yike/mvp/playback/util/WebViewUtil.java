package com.dradenor.yike.mvp.playback.util;

/**
 * The playback page's web views told of a full-screen switch; none of them lays out differently
 * here, so the switch needs nothing from them.
 */
public class WebViewUtil {

    /**
     * Called with the state before the switch: the web views go to the other one.
     */
    public static void switchFullScreen(boolean isFullScreen) {
    }
}
