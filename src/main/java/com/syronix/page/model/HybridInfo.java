package com.syronix.page.model;

import android.net.Uri;

import java.io.Serializable;

/** What a hybrid fragment loads: the route (or URL) and where it was opened from. */
public class HybridInfo implements Serializable {
    public String routerUrl;
    public String sourceUrl;
    public String routeConfig;
    /** 1 once the fragment has made its web view. */
    public int loadMode;

    /** From a route: the route itself, and its "sourceUrl" and "routeConfig" parameters. */
    public static HybridInfo fromUrl(Uri uri) {
        HybridInfo info = new HybridInfo();
        info.routerUrl = uri.toString();
        if (uri.isHierarchical()) {
            info.sourceUrl = uri.getQueryParameter("sourceUrl");
            info.routeConfig = uri.getQueryParameter("routeConfig");
        }
        return info;
    }
}
