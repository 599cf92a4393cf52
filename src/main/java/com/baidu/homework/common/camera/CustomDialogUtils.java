/*
 * Opens a web-driven custom dialog on the current activity. The URL is wrapped in a JSON payload
 * and passed to the "showCustomDialog" web action taken from the hybrid action manager.
 */
package com.baidu.homework.common.camera;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.livecommon.LiveManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;

import org.json.JSONObject;

public final class CustomDialogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void showCustomDialog(String url) {
        if(PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 5407, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null action means the action is not registered, and the call silently does nothing.
        WebAction action = HybridActionManager.getInstance().getWebAction(null, "showCustomDialog");
        if (action != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", url);
                // The payload asks for full width (ratio 1.0) with an aspect ratio value of 0.1;
                // any exception from building or running it is printed, not thrown.
                jsonObject.put("width_ratio", 1.0);
                jsonObject.put("aspect_ratio", 0.1);
                action.onAction(LiveManager.getCurrentActivity(), jsonObject, null);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
