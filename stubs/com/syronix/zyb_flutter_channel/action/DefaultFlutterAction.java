package com.syronix.zyb_flutter_channel.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the channel plugin's action for a method no action map holds (a Flutter plugin no
 * registry serves). Given the JS-bridge action of that name, it hands the call to it (the reply
 * handle must then be a web callback); without one it answers {} as unsupported (code 404).
 */
public class DefaultFlutterAction extends FlutterAction {
    private final WebAction webAction;

    public DefaultFlutterAction() {
        this(null);
    }

    public DefaultFlutterAction(WebAction webAction) {
        this.webAction = webAction;
    }

    @Override
    public boolean isSupport() {
        return webAction != null;
    }

    @Override
    public void onAction(Activity activity, JSONObject params, IFlutterReturnCallback callback) throws JSONException {
        if (webAction != null && callback instanceof HybridWebView.WebCallback) {
            webAction.onAction(activity, params, (HybridWebView.WebCallback) callback);
        } else if (callback != null) {
            callback.setActionSupport(false);
            callback.resultCall("{}");
        }
    }
}
