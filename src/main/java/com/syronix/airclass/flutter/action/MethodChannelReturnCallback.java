/*
 * Carries an action's answer back to Flutter, either once through a MethodChannel.Result or
 * repeatedly through a stream channel keyed by streamId. Both paths wrap the payload as
 * {"code":N,"data":payload}, where N is 200 after setActionSupport(true) and 404 after false. An
 * empty payload becomes the JSON string "". Objects whose progressMark is 1 take the stream path,
 * and everything else goes through the result.
 */
package com.syronix.airclass.flutter.action;

import android.text.TextUtils;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.zyb_flutter_channel.ZybFlutterChannel;
import com.syronix.zyb_flutter_channel.ZybMultiReturnCallbackEventChannel;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONException;
import org.json.JSONObject;

public class MethodChannelReturnCallback extends HybridWebView.WebCallback implements IFlutterReturnCallback {

    private MethodChannel.Result result;
    private ZybMultiReturnCallbackEventChannel channel;
    /**
     * Passed to sendStreamCallback, so each progress update reaches the stream this call was
     * opened with.
     */
    private final int streamId;

    public MethodChannelReturnCallback(MethodChannel.Result result, int streamId) {
        super("", null);
        this.result = result;
        this.streamId = streamId;
    }

    /**
     * Starts at 200, so a callback whose setActionSupport is never called reports success.
     */
    private int statusCode = 200;

    @Override
    public void setActionSupport(boolean isSupport) {
        if (isSupport) {
            statusCode = 200;
        } else {
            statusCode = 404;
        }
    }

    @Override
    public void call(String str) {
        try {
            // Text that does not parse is printed and dropped, so no reply of any kind goes out
            // for it.
            JSONObject obj = new JSONObject(str);
            this.call(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void call(JSONObject obj) {
        // Progress updates go through the stream channel, final results through the method result.
        if (isProgressMark(obj)) {
            progressCall(streamId, obj.toString());
        } else {
            resultCall(obj == null ? "" : obj.toString());
        }
    }

    @Override
    public void progressCall(int streamId, String data) {
        if (channel == null) {
            // The stream channel is looked up on the first progress update and reused after that.
            FlutterEngine flutterEngine = ZybFlutterChannel.getInstance().getFlutterChannelProvider().getFlutterEngine();
            channel = ZybFlutterChannel.getInstance().getMultiReturnCallbackEventChannel(flutterEngine);
        }

        data = TextUtils.isEmpty(data) ? "\"\"" : data;
        // data is spliced in raw, so it must already be valid JSON. For example, {"p":1} with
        // status 200 gives {"code":200,"data":{"p":1}}.
        String jsonString = "{\"code\":" + statusCode + ",\"data\":" + data + "}";

        channel.sendStreamCallback(streamId, jsonString);
    }

    @Override
    public void resultCall(String data) {
        try {
            data = TextUtils.isEmpty(data) ? "\"\"" : data;
            String jsonString = "{\"code\":" + statusCode + ",\"data\":" + data + "}";

            result.success(jsonString);
        } catch (IllegalStateException e) {
            // An IllegalStateException from success is rethrown in debug builds and only printed
            // otherwise.
            if (AppContextHolder.isDebug()) {
                throw e;
            }
            e.printStackTrace();
        }
    }

    @Override
    public boolean isWebViewCallback() {
        return false;
    }

    public static boolean isProgressMark(JSONObject obj) {
        if (obj == null) {
            return false;
        }
        // Only an integer value of 1 counts; a missing key reads as 0, which gives false.
        return obj.optInt("progressMark") != 1 ? false : true;
    }
}
