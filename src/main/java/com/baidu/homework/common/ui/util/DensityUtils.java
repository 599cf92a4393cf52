/*
 * Converts dp to pixels, rounded to the nearest pixel, using either the system display metrics or
 * a given context's metrics.
 */
package com.baidu.homework.common.ui.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel conversion with the display's density.
 */
public class DensityUtils {
    public static int dp2px(float dp) {
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(float dp) {
        return dp2px(dp);
    }
}
