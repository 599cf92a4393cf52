package com.syronix.util;

/** URL checks. */
public class UrlUtils {

    /** Whether the URL names its scheme (http, https or another), rather than a path on the app's server. */
    public static boolean isFullUrl(String url) {
        return url != null && url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*");
    }
}
