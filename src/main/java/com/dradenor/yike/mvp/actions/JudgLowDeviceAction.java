/*
 * Handles the "isLowDevice" web action. It asks MvpDevPerCheckHelper whether the device is in its
 * low-performance fast mode and replies with lowdevice set to 1 or 0. A null activity gets no
 * reply.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "isLowDevice")
public class JudgLowDeviceAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, webCallback}, this, changeQuickRedirect, false, 33915, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        JSONObject jsonObject1 = new JSONObject();
        boolean devLowPerFastMode = MvpDevPerCheckHelper.isDevLowPerFastMode(activity);
        jsonObject1.put("lowdevice", devLowPerFastMode ? 1 : 0);
        // The JSONObject itself is handed to the callback, not its string form.
        webCallback.call(jsonObject1);
    }
}
