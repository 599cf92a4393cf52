package com.syronix.airclass.live.test.sign;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Default test signals of the debug panel: a long-connection message of the given signal number with empty data.
 */
public class SignDataSource {
    public String buildSign(int signNo) {
        return buildSignWithId(signNo, System.currentTimeMillis());
    }

    public String buildSignWithId(int signNo, long msgId) {
        try {
            return new JSONObject().put("signNo", signNo).put("msgId", msgId).put("data", "{}").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
