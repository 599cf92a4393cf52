/*
 * Closes the calling screen at Flutter's request and then replies with an empty JSON object.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;

import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FinishAction extends FlutterAction {
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, IFlutterReturnCallback callback) throws JSONException {
        super.onAction(activity, jsonObject, callback);
        try {
            // finish() runs before the reply, so a null activity throws here, is caught below, and
            // no reply is sent.
            activity.finish();
            if (callback != null) {
                callback.resultCall(new JSONObject().toString());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public boolean isSupport() {
        return true;
    }
}
