package com.work.debugplugin;

import android.webkit.WebView;

/**
 * Stand-in for the debug library's list of the app's web views (its panel inspects them in debug builds). The
 * stand-in panel (DebugPluginManager) inspects none, so the web views are not kept.
 */
public class DebugPlugin {
    private static final DebugPlugin INSTANCE = new DebugPlugin();

    public static DebugPlugin getInstance() {
        return INSTANCE;
    }

    public void registerWebView(WebView webView) {
    }

    public void attach(WebView webView) {
        registerWebView(webView);
    }

    public void bindWebView(WebView webView) {
        registerWebView(webView);
    }
}
