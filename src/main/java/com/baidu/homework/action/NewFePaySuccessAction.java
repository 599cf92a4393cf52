/*
 * Handles the page's "NewFePaySuccess" bridge call by notifying the PaySuccessService from
 * ServiceProvider that a payment succeeded. The request payload is not read and nothing is sent
 * back through the callback.
 */
package com.baidu.homework.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.router.service.business.PaySuccessService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.module.core.ServiceProvider;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "NewFePaySuccess")
public class NewFePaySuccessAction extends WebAction {
    /**
     * Robust hot-patch hook; when a patch is loaded, onAction returns before reaching the service.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 49, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        PaySuccessService paySuccessService = ServiceProvider.get(PaySuccessService.class);
        paySuccessService.onPaySuccess();
    }
}
