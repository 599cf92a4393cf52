package com.baidu.homework.common.utils;

/**
 * Small string and URL helpers.
 */
public class UrlUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    /** The string URL-encoded as UTF-8; "" for null. */
    public static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    /** Whether a URL is empty or not an http(s) address. */
    public static boolean isInvalidUrl(String url) {
        return isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"));
    }

    /** An image URL ready to load: a scheme-less "//" URL gets https. */
    public static String formatUrl(String url) {
        return processUrl(url, true);
    }

    /** The URL with a scheme: one that starts with "//" gets "https:" when https is asked, else "http:"; null gives "". */
    public static String processUrl(String url, boolean https) {
        if (url == null) {
            return "";
        }
        return url.startsWith("//") ? (https ? "https:" : "http:") + url : url;
    }

    /** The number a string holds, 0 when it holds none. */
    public static int toInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String decode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return java.net.URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
