/*
 * Shows a toast with the text the page sends. Nothing is ever sent back through the callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ToastWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, final JSONObject jSONObject, final HybridWebView.WebCallback webCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, webCallback}, this, changeQuickRedirect, false, 4743, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // getString throws when "text" is missing or null. In that case no toast appears, the
            // exception is only printed, and the page still gets no reply.
            CommonDialog.showToast(activity, jSONObject.getString("text"), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
