/*
 * Handles the "mainIndexNotLogin" web call by posting event 49 on the app's event bus; no data is
 * read from the call and the page callback is not answered.
 */
package com.dradenor.yike.senior.fe.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView.WebCallback;
import com.baidu.homework.eventbus.EventBusHub.EventBus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "mainIndexNotLogin")
public class MainIndexNotLoginAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject callJson, final WebCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, callJson, callback}, this, changeQuickRedirect, false, 46641, new Class[]{Activity.class, JSONObject.class, WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the activity is checked, so a call with null JSON still posts the event.
        if (activity == null) {
            return;
        }
        EventBus.postEvent(49);
    }
}
