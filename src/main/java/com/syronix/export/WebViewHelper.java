package com.syronix.export;

import android.webkit.WebSettings;

import com.syronix.widget.CacheHybridWebView;

/** Settings for hybrid web views. */
public class WebViewHelper {

    /**
     * For a page that needs no real-time data ({@code noRealtime} 1): its resources may come from
     * the cache; otherwise the default cache rules apply.
     */
    public static void noRealtimeConfig(CacheHybridWebView webView, int noRealtime) {
        webView.getSettings().setCacheMode(noRealtime == 1 ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
    }
}
