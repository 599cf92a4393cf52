/*
 * Closes the hosting Flutter page when Flutter asks. After the patch check and the base-class
 * handling, the activity is finished only when it is a YKFlutterBaseActivity. No reply is ever
 * sent through the callback.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.page.YKFlutterBaseActivity;
import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 关闭
 */

public class FlutterCloseAction extends FlutterAction {


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public void onAction(Activity activity, JSONObject params, IFlutterReturnCallback callback) throws JSONException {
        // A loaded hot patch that handles this call replaces the whole body, including the finish
        // below.
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 16765, new Class[]{Activity.class, JSONObject.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAction(activity, params, callback);
        // Any other activity type is left open, so this action never closes a host screen that is
        // not a Flutter page.
        if (activity instanceof YKFlutterBaseActivity) {
            activity.finish();
        }
    }
}
