/*
 * Static shortcuts that pass each call to the web package's navigator; openUrl drops the extra
 * argument and uses its two-argument open.
 */
package com.baidu.homework.navigation;

import android.app.Activity;

/**
 * Opens a route or a web page: see {@link com.baidu.homework.web.WebNavigator}.
 */
public class WebNavigator {
    public static void open(Activity activity, String url, Object extra) {
        com.baidu.homework.web.WebNavigator.open(activity, url, extra);
    }

    public static void openAppRouter(Activity activity, String url, Object extra) {
        com.baidu.homework.web.WebNavigator.openAppRouter(activity, url, extra);
    }

    public static void openUrl(Activity activity, String url) {
        com.baidu.homework.web.WebNavigator.open(activity, url);
    }
}
