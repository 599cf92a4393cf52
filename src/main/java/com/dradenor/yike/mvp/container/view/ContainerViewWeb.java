package com.dradenor.yike.mvp.container.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.baidu.homework.common.utils.ViewUtils;
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.base.LifeOperate;
import com.dradenor.yike.mvp.container.base.data.ContainerInfo;

import org.json.JSONObject;

/**
 * A container whose page runs in a WebView. Each lifecycle operation is handed to the page
 * (window.containerLifeCycle(op, param)); the page answers through the bridge object "container"
 * ({@link Bridge#onStatus}, onUpdate, onReset), and the answer is posted to the main thread.
 */
public class ContainerViewWeb extends AbsLifeCycleContainerView {

    public static final String BRIDGE_NAME = "container";

    private WebView webView;
    private final String url;
    private final Handler replyHandler = new Handler(Looper.getMainLooper());
    private final Bridge bridge = new Bridge();

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public ContainerViewWeb(Context context, ContainerInfo info, String url) {
        super(info);
        this.url = url;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(bridge, BRIDGE_NAME);
    }

    public WebView getWebView() {
        return webView;
    }

    public Bridge getBridge() {
        return bridge;
    }

    @Override
    public void onLifeCycleChange(LifeOperate operate, JSONObject param) {
        if (webView == null) {
            return;
        }
        if (operate == LifeOperate.LOAD) {
            webView.loadUrl(url);
            return;
        }
        webView.evaluateJavascript("window.containerLifeCycle && window.containerLifeCycle('" + operate.getOperate()
                + "'," + (param == null ? "{}" : param.toString()) + ")", null);
    }

    @Override
    public void runNormalCommand(String command, String data) {
        if (webView != null) {
            webView.evaluateJavascript("window.containerCommand && window.containerCommand(" + JSONObject.quote(command)
                    + "," + JSONObject.quote(data) + ")", null);
        }
    }

    @Override
    public void release() {
        replyHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            ViewUtils.removeFromParent(webView);
            webView.destroy();
            webView = null;
        }
    }

    /** What the page calls; the answers reach the container on the main thread, after the call. */
    public class Bridge {
        /** status: a ContainerStatus name, e.g. "loaded", "active", "paused", "destroyed". */
        @JavascriptInterface
        public void onStatus(String status) {
            final ContainerStatus s = ContainerStatus.valueOf(status.toUpperCase(java.util.Locale.ROOT));
            replyHandler.post(() -> receiveStatus(s));
        }

        @JavascriptInterface
        public void onUpdate() {
            replyHandler.post(ContainerViewWeb.this::receiveUpdate);
        }

        @JavascriptInterface
        public void onReset() {
            replyHandler.post(ContainerViewWeb.this::receiveReset);
        }
    }
}
