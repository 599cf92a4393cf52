package com.baidu.homework.hybrid;

import android.content.Context;

/**
 * Opens a web page in the hybrid page screen (see {@link com.baidu.homework.web.WebNavigator}).
 */
public class WebNavigator {
    public static boolean openUrl(Context context, String url) {
        return com.baidu.homework.web.WebNavigator.open(context, url);
    }
}
