/*
 * Gives the status bar height via StatusBarUtil using the app-wide context. It also gives an
 * activity's display size in pixels, filled into a new Point.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;
import android.graphics.Point;

/**
 * Screen measures of an activity's display.
 */
public class ScreenUtils {
    public static int getStatusBarHeight() {
        return StatusBarUtil.getStatusBarHeight(com.baidu.homework.base.AppContextHolder.getContext());
    }

    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }
}
