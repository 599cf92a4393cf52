package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/** Stands for an action name that no table holds: answers that the action is unsupported (404). */
public class DefaultAction extends WebAction {
    private final String actionName;

    public DefaultAction(String actionName) {
        this.actionName = actionName;
    }

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebCallback callback) throws JSONException {
        if (callback == null) {
            return;
        }
        callback.setActionSupport(false);
        callback.call(new JSONObject().put("code", 404).put("msg", "unsupported action: " + actionName));
    }
}
