package com.syronix.common.web;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's web view. It runs on the system WebView engine; the X5 engine is not part of this
 * build, so {@link #getX5WebView()} answers null and {@link #getSystemWebView()} this view.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The X5 engine's view, when that engine drives this view (never in this build). */
    public Object getX5WebView() {
        return null;
    }

    /** The system engine's view. */
    public android.webkit.WebView getSystemWebView() {
        return this;
    }
}
