package com.baidu.homework.router.service.business;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONObject;

/** Opens a WeChat mini program for a page and answers the page. */
public interface WxAppletService {
    void openApplet(Activity activity, JSONObject params, HybridWebView.WebCallback callback);
}
