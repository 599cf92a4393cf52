/*
 * Forwards statistics events sent by the web page to the app's event reporting. The event name
 * comes from "name". An optional "params" object is flattened into an alternating key/value string
 * array. That array goes to LiveEventStatistics, or, when params carries actionType 1, to
 * onNlogStatEventFE, which adds the shared common parameters and takes the action type from "act".
 * One event name also updates a stored preference before it is reported.
 */
package com.baidu.homework.action;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.event.LiveEventStatistics;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.nlog.core.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveStatSendData")
public class LiveStatSendDataAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys of the bridge payload: "name" is the event id, "params" the attribute object and "act"
     * the action type passed to onNlogStatEventFE.
     */
    String INPUT_NAME = "name";
    String INPUT_DATA = "params";
    String INPUT_ACTION = "act";
    String INPUT_LASTFROM = "lastfrom";
    String INPUT_ORIFROM = "orifrom";

    @Override
    public void onAction(Activity webActivity, JSONObject jsonObject, HybridWebView.WebCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{webActivity, jsonObject, callback}, this, changeQuickRedirect, false, 35, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String eventName = jsonObject.optString(INPUT_NAME);
        String action = jsonObject.optString(INPUT_ACTION);
        Log.e("action",  eventName);
        // An empty or absent name ends the call with nothing reported, since optString yields ""
        // for a missing key.
        if (!TextUtils.isEmpty(eventName)) {
            // For this event the stored int is moved from 0 to 1 once; any other stored value is
            // left as it is, so repeats change nothing.
            if (eventName.equals("N9_0_1")){
                int not_show = LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG);
                if (not_show == 0) {
                    LivePreferenceUtils.setInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG, 1);
                }
            }
            JSONObject params = jsonObject.optJSONObject(INPUT_DATA);
            // Without a params object the event is reported bare, with no attributes.
            if (params == null) {
                LiveEventStatistics.onEvent(eventName);
                return;
            }
            List<String> list = new ArrayList<>();
            Iterator<String> keys = params.keys();
            // Each key is followed by its value as text, in the object's key order:
            // {"a":"x","b":2} becomes a, x, b, 2, because optString turns numbers into strings.
            while (keys.hasNext()) {
                String key = keys.next();
                String value = params.optString(key);
                if (key != null && value != null) {
                    list.add(key);
                    list.add(value);
                }
            }
            String[] attr = list.toArray(new String[list.size()]);
            // The actionType key itself stays in attr, so it is reported along with the other
            // attributes.
            if (params.has("actionType") && params.optInt("actionType") == 1) {
                onNlogStatEventFE(eventName, action, attr);
            } else {
                LiveEventStatistics.onEvent(eventName, attr);
            }
        }
    }

    /**
     * Reports eventId with the action type parsed from act. Caller attributes come first and the
     * common parameters follow: with 4 attributes and 2 common values the array is 6 long, with
     * attr at 0–3 and the common values at 4–5. With no attributes only the common parameters are
     * sent. Any exception in here is caught and the event is not reported.
     */
    public static void onNlogStatEventFE(String eventId, String act, String... attr) {
        if (PatchProxy.proxy(new Object[]{eventId, act, attr}, null, changeQuickRedirect, true, 36, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String[] preParams = LiveEventStatistics.getCommonParams();
            Constants.ActionType actionType = Constants.ActionType.getType(act);
            if (attr != null && attr.length != 0) {
                String[] newAttr = new String[preParams.length + attr.length];
                System.arraycopy(attr, 0, newAttr, 0, attr.length);
                System.arraycopy(preParams, 0, newAttr, attr.length, preParams.length);
                NlogStatistics.onActionEvent(eventId, actionType, newAttr);
            } else {
                NlogStatistics.onActionEvent(eventId, actionType, preParams);
            }
        } catch (Exception e) {
        }
    }
}
