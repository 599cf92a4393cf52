/*
 * Handles the "goToBuyCourse" web call by posting one event on the app's event bus, chosen by
 * whether LiveManager reports an index tab. The callback is never invoked and the JSON content is
 * not read.
 */
package com.dradenor.yike.senior.fe.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView.WebCallback;
import com.baidu.homework.eventbus.EventBusHub.EventBus;
import com.baidu.homework.livecommon.LiveManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "goToBuyCourse")
public class GotoBuyCourseAction  extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject callJson, WebCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, callJson, callback}, this, changeQuickRedirect, false, 46640, new Class[]{Activity.class, JSONObject.class, WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null JSON still stops the action, although its content is not used.
        if (activity == null || callJson == null) {
            return;
        }

        // Event 16 is posted when an index tab exists, otherwise event 14; the bus subscribers
        // decide what follows.
        if(LiveManager.hasIndexTab()){
            EventBus.postEvent(16);
        }else {
            EventBus.postEvent(14);
        }
    }
}
