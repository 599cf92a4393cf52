/*
 * Adapts a ResultCallback<JSONObject> to ShareHelper.ShareCallback. The listener field is what a
 * share call is given. Each outcome calls the callback once, with a new object built by result.
 */
package com.baidu.homework.livecommon.util;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.utils.ShareHelper;
import com.baidu.homework.common.utils.weibo.ShareError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a share's outcome into the JSON a page receives: {"status": 0 success, 1 failure (with "msg"), 2 cancel}.
 */
public class ShareListenerAdapter {
    public final ShareHelper.ShareCallback listener;

    public ShareListenerAdapter(final ResultCallback<JSONObject> callback) {
        listener = new ShareHelper.ShareCallback() {
            @Override
            public void shareSuccess() {
                callback.callback(result(0, null));
            }

            @Override
            public void shareFail(ShareError err) {
                // A null error still reports status 1, but without a msg key.
                callback.callback(result(1, err == null ? null : err.getErrorMessage()));
            }

            @Override
            public void shareCancel() {
                callback.callback(result(2, null));
            }
        };
    }

    /**
     * The msg key is left out when it is null, so result(2, null) gives {"status":2}. A
     * JSONException is swallowed, and whatever was put before it is returned.
     */
    private static JSONObject result(int status, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            if (msg != null) {
                json.put("msg", msg);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
