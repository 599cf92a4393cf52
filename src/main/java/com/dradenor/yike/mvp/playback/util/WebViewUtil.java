package com.dradenor.yike.mvp.playback.util;

/**
 * The full-screen state the playback page's web views lay out for.
 */
public class WebViewUtil {
    private static boolean fullScreen;

    /**
     * Called with the state before the switch: the web views go to the other one.
     */
    public static void switchFullScreen(boolean isFullScreen) {
        fullScreen = !isFullScreen;
    }

    public static boolean isFullScreen() {
        return fullScreen;
    }
}
