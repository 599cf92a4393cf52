/*
 * Reports whether the user is logged in. LoginService is found through ServiceRouter, and the
 * reply is {"status":1} for logged in or {"status":0} otherwise.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.router.core.ServiceRouter;
import com.syronix.router.services.user.LoginService;
import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 获取用户登录状态
 */

public class FlutterGetLoginStatusAction extends FlutterAction {


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public void onAction(Activity activity, JSONObject params, IFlutterReturnCallback callback) throws JSONException {
        // A loaded hot patch that handles this call skips the lookup and the reply below.
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 16766, new Class[]{Activity.class, JSONObject.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAction(activity, params, callback);
        try {
            JSONObject jsonResult = new JSONObject();
            // The service is looked up on every call, so the reply shows the login state at the
            // moment Flutter asks.
            boolean status = ServiceRouter.getService(LoginService.class).isLogin();
            jsonResult.put("status", status ? 1 : 0);
            callback.resultCall(jsonResult.toString());
        } catch (Throwable throwable) {
            // A failed lookup or reply is only printed, and Flutter gets no answer.
            throwable.printStackTrace();
        }
    }
}
