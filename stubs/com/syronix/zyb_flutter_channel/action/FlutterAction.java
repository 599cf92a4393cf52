package com.syronix.zyb_flutter_channel.action;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the channel plugin's base action (a Flutter plugin no registry serves). It does
 * nothing and is not supported: an action that answers overrides onAction and isSupport, and a
 * reply of an unsupported action carries code 404.
 */
public abstract class FlutterAction implements IFlutterAction {

    @Override
    public void onAction(Activity activity, JSONObject params, IFlutterReturnCallback callback) throws JSONException {
    }

    @Override
    public boolean isSupport() {
        return false;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
