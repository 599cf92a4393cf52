package com.work.debugplugin;

import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The debug panel's list of the app's web views (the panel inspects them in debug builds).
 */
public class DebugPlugin {
    private static final DebugPlugin INSTANCE = new DebugPlugin();
    private final List<WeakReference<WebView>> webViews = new ArrayList<>();

    public static DebugPlugin getInstance() {
        return INSTANCE;
    }

    public synchronized void registerWebView(WebView webView) {
        if (webView != null) {
            webViews.add(new WeakReference<>(webView));
        }
    }

    public void attach(WebView webView) {
        registerWebView(webView);
    }

    public void bindWebView(WebView webView) {
        registerWebView(webView);
    }
}
