/*
 * Hides the status and navigation bars of a window's decor view and lets the content lay out
 * beneath them; apply only delegates to hideSystemBars.
 */
package com.baidu.homework.livecommon.util;

import android.view.View;

/**
 * Full-screen (immersive) display of a page.
 */
public class ImmersiveUtil {
    public static void apply(View decorView) {
        hideSystemBars(decorView);
    }

    public static void hideSystemBars(View decorView) {
        if (decorView != null) {
            // With IMMERSIVE_STICKY a swipe shows the bars for a moment before they hide again.
            // The LAYOUT flags keep the content from resizing while they show.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
