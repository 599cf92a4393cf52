/*
 * Asks the UserService found through ServiceRouter to refresh the session for the given activity,
 * then replies with an empty JSON object. A throw from the service or from the callback is printed
 * and swallowed, which also drops the reply.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.module.api.user.UserService;
import com.syronix.module.router.ServiceRouter;
import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷新会话
 */
public class UserSessionAction extends FlutterAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject actionArgs, IFlutterReturnCallback resultCall)
            throws JSONException {
        // Returns at once when PatchProxy reports that a replacement has handled this call.
        if (PatchProxy.proxy(new Object[]{activity, actionArgs, resultCall}, this, changeQuickRedirect, false, 16769, new Class[]{Activity.class, JSONObject.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAction(activity, actionArgs, resultCall);

        try {
            UserService userService = ServiceRouter.getService(UserService.class);
            userService.refreshSession(activity);
            // The reply follows the return of refreshSession and carries no session data.
            resultCall.resultCall(new JSONObject().toString());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    @Override
    public boolean isSupport() {
        return true;
    }
}
