package com.baidu.homework.router;

import android.app.Activity;
import android.content.Context;

/**
 * Opens pages by address: see {@link com.baidu.homework.web.WebNavigator}.
 */
public class WebNavigator {
    /** Opens the room page of an app route address (for example from the debug panel). */
    public static void enterRoom(Activity activity, String route) {
        com.baidu.homework.web.WebNavigator.openAppRouter(activity, route, null);
    }

    public static void open(Context context, String url) {
        com.baidu.homework.web.WebNavigator.open(context, url);
    }
}
