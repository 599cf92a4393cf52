/*
 * Returns a value from DataStore to the web page, keyed by the name the page asked for.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.log.ComponentLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.datastorage.DataStore;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "getStorageValueEx")
public class GetStorageAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, webCallback}, this, changeQuickRedirect, false, 33901, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // A missing key argument gives optString's empty string, which is then used as the lookup
        // key.
        String key = jsonObject.optString("key");
        String value = DataStore.getString(key);
        // A missing value is sent as an empty string, so the reply always holds the key: asking
        // for a with nothing stored returns {"a":""}, and with b stored returns {"a":"b"}.
        value = value == null ? "" : value;
        JSONObject temp = new JSONObject();
        temp.put(key, value);
        ComponentLogger.log("getStorageValue", jsonObject.toString() +
                ", return = " + temp.toString());

        // The reply is passed as a JSONObject, not as a string.
        webCallback.call(temp);
    }
}
