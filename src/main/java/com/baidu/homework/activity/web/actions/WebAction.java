package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A native action that a hybrid page calls by name. Actions override one of the two
 * {@code onAction} forms; a page call arrives through the WebCallback form, which hands on to the
 * ReturnCallback form unless overridden. One instance serves a page, so fields set in
 * {@code onAction} are there again in {@link #onActivityResult}.
 */
public abstract class WebAction {

    public void onAction(Activity activity, JSONObject params, HybridWebView.WebCallback callback) throws JSONException {
        onAction(activity, params, (HybridWebView.ReturnCallback) callback);
    }

    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
    }

    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
    }
}
