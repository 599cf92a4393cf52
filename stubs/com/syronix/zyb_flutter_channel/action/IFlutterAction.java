package com.syronix.zyb_flutter_channel.action;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the channel plugin's action type (a Flutter plugin no registry serves): native code
 * that answers one method of the Flutter channel.
 */
public interface IFlutterAction {
    void onAction(Activity activity, JSONObject params, IFlutterReturnCallback callback) throws JSONException;

    boolean isSupport();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
