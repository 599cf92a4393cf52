/*
 * Handles the "interactPraiseData" web action by serialising the user list from the host's MvpData
 * user status manager to JSON with Gson and passing that string to the page. A host that is null,
 * finishing or not an IActivity gets no reply. So does a host whose data is null.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.inter.act.IActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "interactPraiseData")
public class InteractPraiseDataAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, webCallback}, this, changeQuickRedirect, false, 33913, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A finishing activity is handled like a missing one, so no data is read from a host that
        // is shutting down.
        if (activity == null || activity.isFinishing() || !(activity instanceof IActivity)) {
            return;
        }
        MvpData mvpData = ((IActivity) activity).getData();
        if (mvpData != null) {
            ArrayList<UserStatusManager.UserItem> userList = mvpData.mUserStatusManager.getUserList();
            // The list goes out as a JSON array of UserItem objects. An empty list is sent as "[]"
            // rather than skipped.
            String data = GsonUtil.getGson().toJson(userList);
            webCallback.call(data);
        }
    }
}
