/*
 * Forwards a statistics event from the page to NlogStatistics. It sends the event name alone, or
 * the name with its parameters flattened into alternating key and value strings.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class StatWebAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params,
                         HybridWebView.WebCallback returnCallback) throws JSONException {
        // Without an "action" key the request is ignored silently.
        if (params != null && params.has("action")) {
            String eventId = params.getString("action");
            String[] paramArray = null;
            if (params.has("params")) {
                JSONObject paramsJson = params.getJSONObject("params");
                // The array holds one key and one value per entry, so for {"a":"1","b":2} it
                // becomes ["a","1","b","2"]. If "params" is not a JSON object, the JSONException
                // propagates to the caller.
                paramArray = new String[paramsJson.length() * 2];
                Iterator keys = paramsJson.keys();
                int i = 0;
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    paramArray[i++] = key;
                    paramArray[i++] = paramsJson.getString(key);
                }
            }
            if (paramArray == null) {
                NlogStatistics.onEvent(eventId);
            } else {
                NlogStatistics.onEventParams(eventId, paramArray);
            }
        }
    }
}
