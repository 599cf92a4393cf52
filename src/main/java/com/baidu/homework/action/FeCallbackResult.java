/*
 * Builds the JSON envelopes a web action answers its page with. A JSONException from put is
 * swallowed, and each method returns the new object it built.
 */
package com.baidu.homework.action;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies of a web action to its page: {"code":200,"data":{...}} on success,
 * {"code":-1,"msg":"..."} on failure.
 */
public class FeCallbackResult {

    public static JSONObject success(JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", 200);
            // A null data becomes an empty object, so a success reply always carries a data key.
            result.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException ignored) {
        }
        return result;
    }

    public static JSONObject fail(String msg) {
        JSONObject result = new JSONObject();
        try {
            // Code -1 marks failure, against 200 for success.
            result.put("code", -1);
            result.put("msg", msg);
        } catch (JSONException ignored) {
        }
        return result;
    }
}
