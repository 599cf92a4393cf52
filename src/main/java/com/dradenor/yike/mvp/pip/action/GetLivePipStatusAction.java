/*
 * Answers the web page's getLivePipState query with "1" when PipMonitorUtil.getPipStatus for this
 * activity returns 2, and with "0" for any other value, in a field named state.
 */
package com.dradenor.yike.mvp.pip.action;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.pip.PipManager;
import com.dradenor.yike.mvp.util.PipMonitorUtil;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "getLivePipState")
public final class GetLivePipStatusAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject json, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, json, callback}, this, changeQuickRedirect, false, 38372, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity is passed as its Context. Every status other than 2 gives false.
        boolean z = PipMonitorUtil.getPipStatus((Context) activity) == 2;
        PipManager.INSTANCE.getLog().d("pipAction", "action:getLivePipState = " + z);
        // With no callback, the state is only logged and the page gets no reply.
        if (callback != null) {
            callback.call(new JSONObject().put("state", z ? "1" : "0"));
        }
    }
}
