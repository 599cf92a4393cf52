/*
 * Replies to Flutter with the path held in the shared static field, as {"current_path": ...}, and
 * then empties the field, so a second call before anything sets it again returns an empty string.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;

import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrentPathAction extends FlutterAction {
    /**
     * Volatile so a value written on one thread is seen when the action reads it on another.
     */
    public static volatile String currentPath = "";

    @Override
    public boolean isSupport() {
        return super.isSupport();
    }

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, IFlutterReturnCallback callback) throws JSONException {
        super.onAction(activity, jsonObject, callback);
        try {
            JSONObject json = new JSONObject();
            json.put("current_path", currentPath);
            callback.resultCall(json.toString());
            // The path is handed out once, then cleared.
            currentPath = "";
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
