/*
 * Turns a Flutter statistics call into an NlogStatistics event. "label" names the event, and an
 * optional "params" string holding a JSON object is turned into alternating key and value strings.
 * Without params, sendStat fires a plain event; with params, sendStatWithExtras fires one carrying
 * extras. Any Throwable during parsing or sending is logged through FlutterLogger.error, and the
 * callback is only passed to the superclass.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.stats.NlogStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.FlutterLogger;
import com.syronix.json.JsonHelper;
import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlutterStatAction extends FlutterAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, IFlutterReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 16822, new Class[]{Activity.class, JSONObject.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAction(activity, params, callback);

        try {
            // Without a "label" key no event is sent; a null params throws here and ends in the
            // error log below.
            if (!params.has("label")) {
                return;
            }
            String label = params.optString("label");
            // optString yields "" when "params" is absent, which leads to the plain-event branch.
            String paramsStr = params.optString("params");

            if (TextUtils.isEmpty(paramsStr)) {
                sendStat(label);
            } else {
                Map<String, Object> map = (Map<String, Object>) JsonHelper.fromJson(paramsStr, Map.class);
                // A params string that parses to null or an empty map sends no event at all, not
                // even the plain one.
                if (map == null || map.isEmpty()) {
                    return;
                }
                // Two slots per entry: an entry with key "a" and value "x" fills two consecutive
                // slots, "a" then "x". A null key or value becomes an empty string.
                String[] kv = new String[map.size() * 2];

                int index = 0;
                for (Map.Entry<String, Object> item : map.entrySet()) {
                    String key = item.getKey() != null ? item.getKey() : "";
                    String v = item.getValue() != null ? item.getValue().toString() : "";
                    kv[index++] = key;
                    kv[index++] = v;
                }
                sendStatWithExtras(label, kv);
            }
        } catch (Throwable throwable) {
            FlutterLogger.error("sendStatWithExtras", " Exception" + throwable);
        }
    }

    /**
     * Sends the label with the alternating key and value strings as event parameters; unlike
     * sendStat, it logs nothing itself.
     */
    public void sendStatWithExtras(String label, String... keyvalues) {
        if (PatchProxy.proxy(new Object[]{label, keyvalues}, this, changeQuickRedirect, false, 16823, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        NlogStatistics.onEventParams(label, keyvalues);
    }

    public void sendStat(String label) {
        if (PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 16824, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The label is put into the tag and the message is empty; the event itself is sent without
        // extras.
        FlutterLogger.info("sendStatWithExtras, " + label, "");
        NlogStatistics.onEvent(label);
    }

    @Override
    public boolean isSupport() {
        return true;
    }

}
