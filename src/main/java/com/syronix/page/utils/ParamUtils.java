package com.syronix.page.utils;

import android.net.Uri;

import com.baidu.homework.livecommon.util.UriParamUtil;

/**
 * Reads query parameters of a URL.
 */
public class ParamUtils {
    /** The named query parameter as a number; defaultValue when the URL is empty or the parameter is missing or not a number. */
    public static int getInt(String url, String key, int defaultValue) {
        if (url == null || url.isEmpty()) {
            return defaultValue;
        }
        return UriParamUtil.getParam(Uri.parse(url), key, defaultValue);
    }
}
