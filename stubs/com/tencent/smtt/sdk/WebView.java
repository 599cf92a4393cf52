package com.tencent.smtt.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the X5 (TBS) browser engine's web view, which is not served. No X5 engine runs
 * here, so it has no engine extension.
 */
public class WebView extends FrameLayout {

    public WebView(Context context) {
        super(context);
    }

    /** The engine's extra settings; null when the X5 core is not loaded (always, here). */
    public Extension getX5WebViewExtension() {
        return null;
    }

    /** The engine's extra settings. */
    public interface Extension {
        void setHorizontalScrollBarEnabled(boolean enabled);
    }
}
