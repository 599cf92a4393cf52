/*
 * Handles the ArcActionInRoom call from a hybrid web page by forwarding the page's JSON to
 * FeActionLogger under the live_fe_in event type; onAction itself does not use the callback.
 */
package com.baidu.homework.action.feaction;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "ArcActionInRoom")
public class ArcInRoomAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = "ArcInRoomAction";

    @Override
    public void onAction(Activity activity, JSONObject jsonData, HybridWebView.WebCallback callback) throws JSONException {
        // Patch hook: when a patch registered in changeQuickRedirect claims this call, the patched
        // code runs instead and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{activity, jsonData, callback}, this, changeQuickRedirect, false, 88,
                new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, void.class).isSupported) {
            return;
        }
        FeActionLogger.sendFeActionLog(TAG, "live_fe_in", jsonData);
    }

}
