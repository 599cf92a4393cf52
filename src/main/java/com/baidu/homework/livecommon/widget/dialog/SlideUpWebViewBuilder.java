/*
 * Builder whose setters store the height share, the cancel rules and the close listener, and
 * return the builder for chaining. show makes a new untitled Dialog holding a CacheHybridWebView,
 * then pins the window to the bottom at full width and the computed height. It loads the url and
 * shows the dialog. Dismissing the dialog destroys its web view and then tells the listener, so
 * each show needs its own call.
 */
package com.baidu.homework.livecommon.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.homework.livecommon.util.OnSlideUpCallback;
import com.syronix.widget.CacheHybridWebView;

/**
 * Shows a web page in a panel at the bottom of the screen. The content height is a share of the
 * screen height (0 to 1; other values give the whole screen). The listener is told when the panel
 * closes.
 */
public class SlideUpWebViewBuilder {
    private final Activity activity;
    private final String url;
    private double contentHeight = 1;
    private OnSlideUpCallback listener;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public SlideUpWebViewBuilder(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public SlideUpWebViewBuilder setContentHeight(double contentHeight) {
        this.contentHeight = contentHeight;
        return this;
    }

    public SlideUpWebViewBuilder setListener(OnSlideUpCallback listener) {
        this.listener = listener;
        return this;
    }

    public SlideUpWebViewBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public SlideUpWebViewBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public Dialog show() {
        // Returns null without showing anything when there is no activity or it is finishing;
        // callers must handle null.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CacheHybridWebView webView = new CacheHybridWebView(activity, (String) null);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // On a 2000 px screen, 0.6 gives 1200 px, while 0, -1 or 1.5 give the full 2000.
        int height = contentHeight > 0 && contentHeight <= 1 ? (int) (screenHeight * contentHeight) : screenHeight;
        dialog.setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Runs on every dismissal (back key, outside touch or dismiss()). It stops and destroys
        // the web view before the listener hears of it.
        dialog.setOnDismissListener(d -> {
            webView.stopLoading();
            webView.destroy();
            if (listener != null) {
                listener.onCallback();
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is sized as well as the content, keeping the panel at full width and the
            // computed height, anchored to the screen bottom.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = height;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        webView.loadUrl(url);
        dialog.show();
        return dialog;
    }
}
