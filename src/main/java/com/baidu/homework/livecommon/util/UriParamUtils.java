package com.baidu.homework.livecommon.util;

import android.net.Uri;

public class UriParamUtils {
    /**
     * The query parameter as a number; 0 when it is missing or not a number.
     */
    public static long getLong(Uri uri, String key) {
        return UriParamUtil.getParam(uri, key, 0L);
    }
}
