/*
 * Writes a log line sent from Flutter through FlutterLogger at the level it names, then replies
 * with an empty JSON object. The tag, level and content fields default to "flutter_module_TAG",
 * "info" and an empty string when absent.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.FlutterLogger;
import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LogAction extends FlutterAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject actionArgs, IFlutterReturnCallback resultCall)
            throws JSONException {
        // Returns at once when PatchProxy reports that a replacement has handled this call.
        if (PatchProxy.proxy(new Object[]{activity, actionArgs, resultCall}, this, changeQuickRedirect, false, 16768, new Class[]{Activity.class, JSONObject.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAction(activity, actionArgs, resultCall);

        // Null or empty arguments return without logging and without a reply.
        if (actionArgs == null || actionArgs.length() == 0) {
            return;
        }

        try {
            String TAG = actionArgs.optString("tag", "flutter_module_TAG");
            String level = actionArgs.optString("level", "info");
            String content = actionArgs.optString("content", "");

            // Only "warn" and "err" select other levels; any other value, such as "error" or
            // "debug", logs as info.
            switch (level) {
                case "warn":
                    FlutterLogger.warn(TAG, content);
                    break;
                case "err":
                    FlutterLogger.error(TAG, content);
                    break;
                default:
                    FlutterLogger.info(TAG, content);
                    break;
            }

            //回调
            if (resultCall != null) {
                // The reply carries no data; it only signals that the log call ran.
                resultCall.resultCall(new JSONObject().toString());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    @Override
    public boolean isSupport() {
        return true;
    }
}
