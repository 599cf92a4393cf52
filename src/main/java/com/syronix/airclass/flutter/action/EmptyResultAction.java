/*
 * Answers a Flutter call with the text "{}" and takes no other action; isSupport returns true, so
 * the action is reported as available.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;

import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class EmptyResultAction extends FlutterAction {
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, IFlutterReturnCallback callback) throws JSONException {
        super.onAction(activity, jsonObject, callback);
        if (callback != null) {
            try {
                // Any failure while replying is printed and swallowed, so onAction can only throw
                // what the parent call throws.
                callback.resultCall(new JSONObject().toString());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public boolean isSupport() {
        return true;
    }
}
