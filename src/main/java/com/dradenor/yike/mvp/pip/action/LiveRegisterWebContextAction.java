/*
 * Hands the calling web view and the page's postJsMethod name to PipManager.savaWebContext, which
 * stores them as a context to call back later. It then acknowledges the page with an empty string.
 */
package com.dradenor.yike.mvp.pip.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.pip.PipManager;

import org.json.JSONObject;

@FeAction(name = "liveRegisterWebContext")
public final class LiveRegisterWebContextAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject json, HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, json, callback}, this, changeQuickRedirect, false, 38379, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The log reads the same values as the save below, so it shows null where the callback or
        // json is missing.
        PipManager.INSTANCE.getLog().d("pipAction", new StringBuilder("FE通知保存上下文 webView=")
                .append((Object) (callback != null ? callback.getWebview() : null)).append(" postJsMethod=")
                .append(json != null ? json.optString("postJsMethod") : null).toString());
        WebView webview = null;
        PipManager pipManager = PipManager.INSTANCE;
        if (callback != null) {
            webview = callback.getWebview();
        }
        // A null callback saves a null web view. A null json saves a null method name, and a json
        // without postJsMethod saves an empty string.
        pipManager.savaWebContext(webview, json != null ? json.optString("postJsMethod") : null);
        if (callback != null) {
            // The reply is sent only after the context has been saved, and only when a callback
            // exists.
            callback.call("");
        }
    }
}
