package com.syronix.page.model;

import java.io.Serializable;
import java.util.Map;

/** What a hybrid fragment loads: the page URL (or route) and where it was opened from. */
public class PageInfo implements Serializable {
    public String url;
    public String sourceRouter;
    public String cacheConfig;
    /** 1 once the fragment has made its web view. */
    public int webViewState;

    /** From a route's parameters: "url" (the route itself), "sourceRouter", "cacheConfig". */
    public static PageInfo fromParams(Map<String, String> params) {
        PageInfo info = new PageInfo();
        info.url = params.get("url");
        info.sourceRouter = params.get("sourceRouter");
        info.cacheConfig = params.get("cacheConfig");
        return info;
    }
}
