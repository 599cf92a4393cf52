/*
 * Performs one HTTP request on behalf of Flutter. The params JSON carries "type" ("post" or
 * "get"), "url", and a "params" object that is flattened into an ordered map and sent through
 * VideoSeekRequester. On success the raw body goes back through returnCallback; on a network error
 * a JSON object with errNo, errStr and data is sent instead. Statistics events mark the request,
 * each success and each failure, and showErrorIfFailed shows the error from any successful body
 * whose error number is nonzero.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.ErrorReporter;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.model.v1.WebBundleRequestInput;
import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.utils.UrlUtils;
import com.baidu.homework.livecommon.request.VideoSeekRequester;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.flutter.FlutterLogger;
import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http 单个请求
 */
public class FlutterHttpRequestAction extends FlutterAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nothing is sent, and returnCallback is never called, when activity or params is null, when
     * UrlUtils rejects the url, when "params" is not an object, or when type is not exactly "post"
     * or "get" (the comparison is case-sensitive).
     */
    @Override
    public void onAction(Activity activity, JSONObject params, final IFlutterReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 16734, new Class[]{Activity.class, JSONObject.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logged before the null check; the string concatenation turns a null params into "null"
        // instead of throwing.
        FlutterLogger.info("FlutterDecodeHttpRequestAction", "" + params);
        super.onAction(activity, params, returnCallback);
        if (activity == null || params == null) {
            return;
        }
        FlutterLogger.info("FlutterDecodeHttpRequestAction", params.toString());
        // Records the incoming request before url and params are validated.
        sendEvent("EVENT_FLUTTER_HTTP_REQUEST_ACTION_GET_REQUEST", "params", params.toString());
        final String type = params.optString("type");
        final String url = params.optString("url");
        JSONObject data = params.optJSONObject("params");
        // A missing "url" reaches this check as an empty string from optString; a missing or
        // non-object "params" arrives here as null.
        if (UrlUtils.isInvalidUrl(url) || data == null) {
            return;
        }

        // LinkedHashMap keeps keys in the order the JSONObject iterator yields them. Values keep
        // their JSON types, so nested JSONObject or JSONArray values are passed as such.
        Map<String, Object> parameterMap = new LinkedHashMap<String, Object>();
        Iterator<String> iter = data.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            // A key whose value cannot be read is skipped, and the remaining keys are still
            // copied.
            try {
                parameterMap.put(key, data.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A one-element array lets the anonymous callbacks, which can only capture effectively
        // final locals, read the Request that send returns. If a callback ran before send
        // returned, the slot would still be null and showErrorIfFailed would return false.
        final Request[] handle = new Request[1];
        if (TextUtils.equals("post", type)) {
            // The third constructor argument is 1 here and 0 on the get branch; this is the only
            // difference in how the two requests are built.
            handle[0] = VideoSeekRequester.send(AppContextHolder.getContext(), new WebBundleRequestInput(url, parameterMap, 1), new HttpClient.NetCallback<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(String response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16739, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    FlutterLogger.info("FlutterDecodeHttpRequestAction#post, response: ", response);
                    if (returnCallback == null) {
                        return;
                    }
                    // Its boolean result is ignored, so Flutter receives the raw body even when
                    // the body carries a nonzero error number.
                    showErrorIfFailed(handle[0], response);
                    // On post the success event is sent before the result; the get branch does the
                    // reverse.
                    sendEvent("EVENT_FLUTTER_HTTP_REQUEST_ACTION_POST_SUCCESS", "data", response);
                    returnCallback.resultCall(response);
                }
            }, new HttpClient.ErrorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16741, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    FlutterLogger.info("FlutterDecodeHttpRequestAction#post, onErrorResponse: ", error.toString());
                    if (returnCallback == null) {
                        return;
                    }
                    // "-1" is used when the error has no NetErrorInfo; otherwise the error number
                    // is turned into a string, so errNo is always a string in this reply.
                    String errorNo = "-1";
                    if (error.getErrorInfo() != null) {
                        errorNo = "" + error.getErrorInfo().getErrNo();
                    }
                    String tips = error.getMessage();
                    // Double quotes in the message become single quotes. A null message leaves
                    // errStr out, because JSONObject.put removes the key when the value is null.
                    if (tips != null && tips.contains("\"")) {
                        tips = tips.replaceAll("\"", "'");
                    }
                    JSONObject backJson = new JSONObject();
                    try {
                        backJson.put("errNo", errorNo);
                        backJson.put("errStr", tips);
                        // "data" is the two-character string "{}", not a nested object.
                        backJson.put("data", "{}");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    returnCallback.resultCall(backJson.toString());
                    // The post failure event also records the url; the get failure event does not.
                    sendEvent("EVENT_FLUTTER_HTTP_REQUEST_ACTION_POST_FAILURE", "errorTips", tips, "url", url);
                }
            });
        } else if (TextUtils.equals("get", type)) {
            handle[0] = VideoSeekRequester.send(AppContextHolder.getContext(), new WebBundleRequestInput(url, parameterMap, 0), new HttpClient.NetCallback<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(String response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16742, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    FlutterLogger.info("FlutterDecodeHttpRequestAction#get, response: ", response);
                    if (returnCallback == null) {
                        return;
                    }
                    showErrorIfFailed(handle[0], response);
                    returnCallback.resultCall(response);
                    sendEvent("EVENT_FLUTTER_HTTP_REQUEST_ACTION_GET_SUCCESS", "data", response);
                }
            }, new HttpClient.ErrorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16744, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    FlutterLogger.info("FlutterDecodeHttpRequestAction#get, onErrorResponse: ", error.toString());
                    if (returnCallback == null) {
                        return;
                    }
                    String errorNo = "-1";
                    if (error.getErrorInfo() != null) {
                        errorNo = "" + error.getErrorInfo().getErrNo();
                    }
                    String tips = error.getMessage();
                    if (tips != null && tips.contains("\"")) {
                        tips = tips.replaceAll("\"", "'");
                    }
                    JSONObject backJson = new JSONObject();
                    try {
                        backJson.put("errNo", errorNo);
                        backJson.put("errStr", tips);
                        backJson.put("data", "{}");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    returnCallback.resultCall(backJson.toString());
                    sendEvent("EVENT_FLUTTER_HTTP_REQUEST_ACTION_GET_FAILURE", "errorTips", tips);
                }
            });
        }
    }

    /**
     * The varargs are alternating key and value strings passed to NlogStatistics. Any Throwable
     * from it is printed, so statistics cannot interrupt the request flow or the callbacks.
     */
    private void sendEvent(String event, String... params) {
        if (PatchProxy.proxy(new Object[]{event, params}, this, changeQuickRedirect, false, 16735, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            NlogStatistics.onEventParams(event, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Reads "errNo", and falls back to "errno" when "errNo" is missing or equals -1. For example,
     * {"errno":3,"errstr":"x"} shows error 3 with message "x" and returns true, while {"errNo":0}
     * returns false. A non-JSON body, or -1 with no "errno" key, throws JSONException, which is
     * printed and yields false.
     */
    private static boolean showErrorIfFailed(Request handle, String response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{handle, response}, null, changeQuickRedirect, true, 16736, new Class[]{Request.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (handle == null) {
            return false;
        } else {
            try {
                JSONObject obj = new JSONObject(response);
                int errno = obj.optInt("errNo", -1);
                if (errno == -1) {
                    errno = obj.getInt("errno");
                }
                if (errno != 0) {
                    // The message is always taken from the lowercase "errstr" key, even when the
                    // number came from "errNo".
                    ErrorReporter.show(handle, NetErrorInfo.create(errno, obj.optString("errstr")));
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    @Override
    public boolean isSupport() {
        return true;
    }
}
