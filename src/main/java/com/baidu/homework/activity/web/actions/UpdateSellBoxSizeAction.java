/*
 * Passes a width and height from the page to the current activity, but only when that activity
 * implements ImpBoxResizable. Nothing is sent back to the page.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.ImpBoxResizable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "updateSellBoxSize")
public class UpdateSellBoxSizeAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.WebCallback webCallback) throws JSONException {
        // Returns quietly when a patch handles the call, or when the activity is null, finishing,
        // or unable to resize. A missing width or height reaches resizeImpBoxSize as 0, and
        // multiplying by 1.0f then casting back gives the same integer for ordinary sizes.
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, webCallback}, this, changeQuickRedirect, false, 4744, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported || activity == null || activity.isFinishing() || !(activity instanceof ImpBoxResizable)) {
            return;
        }
        ((ImpBoxResizable) activity).resizeImpBoxSize((int) (jSONObject.optInt("width") * 1.0f), (int) (jSONObject.optInt("height") * 1.0f));
    }
}
