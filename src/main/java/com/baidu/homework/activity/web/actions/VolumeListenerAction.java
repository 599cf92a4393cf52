/*
 * Turns a volume-listener request from the page into a VolumeChangeEvent on the event bus,
 * carrying the on flag and the notifyMethod name. It sends no reply itself.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.live.web.observer.VolumeChangeEvent;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.eventbus.hub.EventBusHub;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "volumeListener")
public class VolumeListenerAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.WebCallback webCallback) throws JSONException {
        // Returns without posting when a patch handles the call or when the params or the activity
        // are null.
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, webCallback}, this, changeQuickRedirect, false, 4751, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported || jSONObject == null || activity == null) {
            return;
        }
        // A missing notifyMethod becomes an empty string and a missing on becomes 0; the event is
        // posted anyway.
        String optString = jSONObject.optString("notifyMethod");
        int optInt = jSONObject.optInt("on");
        EventBusHub.post(new VolumeChangeEvent(optInt, optString));
    }
}
