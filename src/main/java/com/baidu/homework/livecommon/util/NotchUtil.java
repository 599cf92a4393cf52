package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * The display cutout (notch) of the screen a page shows on.
 */
public class NotchUtil {
    private static DisplayCutout cutout(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    public static boolean hasNotch(Activity activity) {
        return cutout(activity) != null;
    }

    /**
     * The notch's depth on the long side, in pixels (0 without one).
     */
    public static int getNotchWidth(Activity activity) {
        DisplayCutout c = cutout(activity);
        return c == null ? 0 : Math.max(c.getSafeInsetLeft(), c.getSafeInsetRight());
    }
}
