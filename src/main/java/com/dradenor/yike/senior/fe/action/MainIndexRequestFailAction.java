/*
 * Handles the "mainIndexRequestFail" web call by posting a GotoLiveClassEvent built with the value
 * 50 on the app's event bus. The call's JSON must be non-null, but its contents are not read and
 * the page callback is not answered.
 */
package com.dradenor.yike.senior.fe.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView.WebCallback;
import com.baidu.homework.eventbus.EventBusHub.EventBus;
import com.baidu.homework.eventbus.EventBusHub.GotoLiveClassEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "mainIndexRequestFail")
public class MainIndexRequestFailAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, WebCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, webCallback}, this, changeQuickRedirect, false, 46642, new Class[]{Activity.class, JSONObject.class, WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || jsonObject == null) {
            return;
        }
        // This posts an event object through post rather than a bare number through postEvent, so
        // subscribers receive it by its GotoLiveClassEvent type.
        EventBus.post(new GotoLiveClassEvent<>(50));
    }
}
