/*
 * Lets Flutter close the current screen and pass a string back to the screen that opened it. The
 * string is read from the "url" key and returned with RESULT_OK as the "res" extra. A null
 * activity, empty JSON, a missing or empty url, or a null callback leaves the screen open and
 * sends nothing.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.utils.UrlUtils;
import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseWithResultAction extends FlutterAction {

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, IFlutterReturnCallback callback) throws JSONException {
        super.onAction(activity, jsonObject, callback);

        if (activity == null) {
            return;
        }

        try {
            if (jsonObject.length() == 0) {
                return;
            }

            if (!jsonObject.has("url")) {
                return;
            }

            String res = jsonObject.optString("url", "");
            if (UrlUtils.isEmpty(res)) {
                return;
            }

            // The callback is never invoked here; it only decides whether the screen closes, so a
            // null callback means nothing happens.
            if (callback != null) {
                Intent received = new Intent();
                received.putExtra("res", res);
                activity.setResult(Activity.RESULT_OK, received);
                activity.finish();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSupport() {
        return true;
    }
}
