package com.syronix.page.utils;

import android.net.Uri;

/**
 * Reads query parameters of a URL.
 */
public class ParamUtils {
    public static String getString(String url, String key, String defaultValue) {
        if (url == null || url.isEmpty()) {
            return defaultValue;
        }
        try {
            String value = Uri.parse(url).getQueryParameter(key);
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static int getInt(String url, String key, int defaultValue) {
        String value = getString(url, key, null);
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
