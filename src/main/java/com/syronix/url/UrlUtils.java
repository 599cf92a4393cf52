package com.syronix.url;

import com.baidu.homework.base.BuildChannel;

/** Page addresses. */
public class UrlUtils {

    /** A full URL for {@code url}: a path ("/...") is put on the app's server; anything else stays. */
    public static String buildUrl(String url) {
        if (url != null && url.startsWith("/") && !url.startsWith("//")) {
            return BuildChannel.getBaseUrl() + url;
        }
        return url;
    }
}
