package com.syronix.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.homework.common.ui.widget.HybridWebView;

/**
 * The hybrid web view that tab and dialog pages load into. It remembers the URL it was last asked
 * to load; {@code cacheConfig} is the page's cache setting from its route (this build keeps no
 * offline page cache, so it is ignored).
 */
public class CacheHybridWebView extends HybridWebView {
    /** The URL last loaded (read by name by SmallRouteManager). */
    private String currentUrl;

    public CacheHybridWebView(Context context, String cacheConfig) {
        super(context);
    }

    public CacheHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            currentUrl = url;
        }
        super.loadUrl(url);
    }

}
