/*
 * Each overload reads the value through query. query gives null for a null uri or key, or when the
 * URI cannot be queried. Each overload then turns null, and for numbers any unparsable value, into
 * the caller's default.
 */
package com.baidu.homework.livecommon.util;

import android.net.Uri;

/**
 * Query parameters of an app route, with a default when one is missing or not a number.
 */
public class UriParamUtil {

    private static String query(Uri uri, String key) {
        if (uri == null || key == null) {
            return null;
        }
        try {
            // getQueryParameter throws UnsupportedOperationException for opaque URIs such as
            // mailto:x; that case counts as missing.
            return uri.getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    public static int getParam(Uri uri, String key, int defaultValue) {
        String value = query(uri, key);
        try {
            // The value is trimmed first, so " 42 " gives 42, while "4.2" or "x" give
            // defaultValue.
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getParam(Uri uri, String key, long defaultValue) {
        String value = query(uri, key);
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String getParam(Uri uri, String key, String defaultValue) {
        String value = query(uri, key);
        // The string overload does not trim: the value comes back exactly as decoded from the URI.
        return value == null ? defaultValue : value;
    }
}
