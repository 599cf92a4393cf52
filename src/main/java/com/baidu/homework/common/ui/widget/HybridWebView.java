package com.baidu.homework.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.handler.MainThreadHandler;
import com.syronix.action.HybridActionManager;
import com.syronix.common.web.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A web view whose page calls native web actions by name. The page calls
 * {@code window.NativeBridge.call(action, paramsJson, callbackName)}; the action runs on the main
 * thread with a {@link WebCallback} whose {@code call(...)} runs {@code window[callbackName](data)}
 * in the page. Each action name keeps one action instance per view, so the hosting screen's
 * {@link #onActivityResult} reaches the instance that started the request.
 */
public class HybridWebView extends WebView {
    private static final String TAG = "HybridWebView";
    /** Name of the bridge object the page sees on window. */
    public static final String BRIDGE_NAME = "NativeBridge";
    /** The page function that receives native events. */
    public static final String NATIVE_CALLBACK = "nativeCallback";

    private final Map<String, WebAction> actions = new HashMap<>();
    /** The last dispatched action that takes activity results; it gets the next one. */
    private WebAction resultAction;
    private PageStatusListener pageStatusListener;

    public HybridWebView(Context context) {
        super(context);
        init();
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                if (pageStatusListener != null) {
                    pageStatusListener.onPageStarted(HybridWebView.this, url, favicon);
                }
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                if (pageStatusListener != null) {
                    pageStatusListener.onPageFinished(HybridWebView.this, url);
                }
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                if (pageStatusListener != null) {
                    pageStatusListener.onReceivedError(HybridWebView.this, errorCode, description, failingUrl);
                }
            }
        });
    }

    public void setPageStatusListener(PageStatusListener listener) {
        this.pageStatusListener = listener;
    }

    /** This view's instance of the named action (DefaultAction for a name no table holds). */
    public WebAction getAction(String actionName) {
        WebAction action = actions.get(actionName);
        if (action == null) {
            action = HybridActionManager.getInstance().getWebAction(null, actionName);
            actions.put(actionName, action);
        }
        return action;
    }

    /** A call from the page: runs the action with its params and a callback that answers the page. */
    public void handleCall(String actionName, String params, String callbackName) {
        JSONObject json;
        try {
            json = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
        } catch (JSONException e) {
            Log.w(TAG, "params of " + actionName + " are not a JSON object: " + params);
            json = new JSONObject();
        }
        WebAction action = getAction(actionName);
        if (takesResults(action)) {
            resultAction = action;
        }
        try {
            action.onAction(findActivity(getContext()), json, new WebCallback(callbackName, this));
        } catch (JSONException e) {
            Log.w(TAG, "action " + actionName + " failed", e);
        }
    }

    /** Hands the hosting screen's activity result to the action that asked for it. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        WebAction action = resultAction;
        if (action == null) {
            return;
        }
        resultAction = null;
        action.onActivityResult(activity, this, requestCode, resultCode, data);
    }

    /** Calls the page's function {@code name} with {@code jsValue} (a JS expression, may be empty). */
    public void callJsFunction(final String name, final String jsValue) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        final String script = "(function(){var f=window[" + JSONObject.quote(name) + "];if(typeof f==='function'){f("
                + (jsValue == null ? "" : jsValue) + ");}})();";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            MainThreadHandler.getHandler().post(() -> evaluateJavascript(script, null));
        }
    }

    /** Sends a native event (a JSON text with action_type and data) to the page's window.nativeCallback. */
    public void callNativeCallback(String eventJson) {
        callJsFunction(NATIVE_CALLBACK, eventJson);
    }

    /** Calls the page's function {@code name} with {@code data} as a string. */
    public void callNativeCallback(String name, String data) {
        callJsFunction(name, JSONObject.quote(data == null ? "" : data));
    }

    private static boolean takesResults(WebAction action) {
        try {
            return action.getClass().getMethod("onActivityResult", Activity.class, HybridWebView.class,
                    int.class, int.class, Intent.class).getDeclaringClass() != WebAction.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The object the page calls; calls arrive on the bridge thread and run on the main thread. */
    private class Bridge {
        @JavascriptInterface
        public void call(final String action, final String params, final String callbackName) {
            MainThreadHandler.getHandler().post(() -> handleCall(action, params, callbackName));
        }
    }

    /** Answers a page call of an action. */
    public static class ReturnCallback {
        protected final String callbackName;
        protected final HybridWebView webView;

        public ReturnCallback(String callbackName, HybridWebView webView) {
            this.callbackName = callbackName;
            this.webView = webView;
        }

        /** Answers with {@code data} written into the page's call as it stands (a JS value). */
        public void call(String data) {
            if (webView != null) {
                webView.callJsFunction(callbackName, data);
            }
        }

        public void call(JSONObject data) {
            call(data == null ? "null" : data.toString());
        }

        public WebView getWebview() {
            return webView;
        }
    }

    public static class WebCallback extends ReturnCallback {
        public WebCallback(String callbackName, HybridWebView webView) {
            super(callbackName, webView);
        }

        /** Told when no action answers the called name; a page's answer stays the same (a Flutter callback uses it). */
        public void setActionSupport(boolean isSupport) {
        }

        /** A progress answer; a page takes it like any other answer. */
        public void progressCall(int streamId, String data) {
            call(data);
        }

        public void resultCall(String data) {
            call(data);
        }

        public boolean isWebViewCallback() {
            return true;
        }
    }

    public interface PageStatusListener {
        void onPageStarted(WebView webView, String url, Bitmap favicon);

        void onPageFinished(WebView webView, String url);

        void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);
    }
}
