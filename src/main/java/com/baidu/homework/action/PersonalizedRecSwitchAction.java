/*
 * Answers the page's "getPersonalizedRecSwitch" call with the recommendation switch state from
 * preferences, as {"switch": 0 or 1}.
 */
package com.baidu.homework.action;

import android.app.Activity;

import com.baidu.homework.activity.user.preference.UserSettingPreference;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.PrefUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "getPersonalizedRecSwitch")
public class PersonalizedRecSwitchAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 65, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            JSONObject resultJson = new JSONObject();
            try {
                // Reports the inverse of the stored IS_OPEN_COURSE_RECOMMEND flag: a stored false
                // is sent as 1 and a stored true as 0.
                resultJson.put("switch", !PrefUtils.getBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND) ? 1 : 0);
                callback.call(resultJson);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.call(new JSONObject());
            }
        }
    }
}
