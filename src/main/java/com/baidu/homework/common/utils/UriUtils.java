/*
 * Reads one query parameter from a URI. It returns the given default for a null URI, an absent
 * parameter, or a URI that can't hold a query, such as an opaque "mailto:" URI, which throws
 * UnsupportedOperationException.
 */
package com.baidu.homework.common.utils;

import android.net.Uri;

/**
 * Reads query parameters of a URI.
 */
public class UriUtils {
    public static String getQueryParameter(Uri uri, String key, String defaultValue) {
        if (uri == null) {
            return defaultValue;
        }
        try {
            String value = uri.getQueryParameter(key);
            return value == null ? defaultValue : value;
        } catch (UnsupportedOperationException e) {
            return defaultValue;
        }
    }
}
