package com.syronix.router;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.base.BuildChannel;

/**
 * Turns the app's page routes (zyb://module/path?query) into the addresses of those pages on the app's server:
 * base URL + /module/path?query. Other URLs stay as they are.
 */
public class RouterManager {
    private static final RouterManager INSTANCE = new RouterManager();

    public static RouterManager instance() {
        return INSTANCE;
    }

    public String queryRouteBy(String route) {
        if (TextUtils.isEmpty(route) || !route.startsWith("zyb://")) {
            return route;
        }
        Uri uri = Uri.parse(route);
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        String query = uri.getEncodedQuery();
        return BuildChannel.getBaseUrl() + "/" + uri.getHost() + path + (TextUtils.isEmpty(query) ? "" : "?" + query);
    }
}
