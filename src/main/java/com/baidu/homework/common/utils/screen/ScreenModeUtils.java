package com.baidu.homework.common.utils.screen;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen modes: fold screens and large (tablet or split) screens.
 */
public class ScreenModeUtils {
    public static boolean isFoldScreen() {
        return false;
    }

    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
