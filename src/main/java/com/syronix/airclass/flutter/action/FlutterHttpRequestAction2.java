/*
 * Forwards an HTTP request described by Flutter to the app's network stack and returns the
 * outcome. onAction reads type, url and params, copies params into an ordered map, and sends a GET
 * or POST through VideoSeekRequester with a WebBundleRequestInput. The success callback and the
 * error callback each wrap the outcome in a JSON envelope with errNo, errStr and data, then pass
 * it to the Flutter callback. Each step is also reported as a statistics event through
 * reportEvent. Successful bodies are checked by handleErrorResponse, which sends nonzero server
 * error numbers to NetErrorDispatcher.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.NetErrorDispatcher;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.ResponseError;
import com.baidu.homework.common.net.model.v1.WebBundleRequestInput;
import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.utils.UrlUtils;
import com.baidu.homework.livecommon.net.VideoSeekRequester;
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
 * @Description 获取flutter请求
 */
@Deprecated
public class FlutterHttpRequestAction2 extends FlutterAction {


    /**
     * Stays null unless a Robust hot patch is loaded for this class. The static
     * handleErrorResponse reads it too.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public void onAction(Activity activity, JSONObject params, final IFlutterReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 16745, new Class[]{Activity.class, JSONObject.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logged before the null checks, so even empty calls leave a trace, e.g. "null" when
        // params is missing.
        FlutterLogger.info("FlutterDecodeHttpRequestAction", params + "");
        super.onAction(activity, params, callback);
        // A null activity or params means no request is sent and the callback is never answered.
        if (activity != null && params != null) {
            FlutterLogger.info("FlutterDecodeHttpRequestAction", params.toString());
            reportEvent("EVENT_FLUTTER_HTTP_REQUEST_ACTION_GET_REQUEST", "params", params.toString());
            // optString gives "" for a missing key, so a missing type matches neither branch
            // below.
            String type = params.optString("type");
            String url = params.optString("url");
            JSONObject jsonObject = params.optJSONObject("params");
            // The url must be non-empty by UrlUtils.isEmpty and params must be a JSON object.
            // Otherwise nothing is sent and Flutter gets no reply.
            if (!UrlUtils.isEmpty(url) && jsonObject != null) {
                // LinkedHashMap keeps the order in which JSONObject yields the keys. Values keep
                // their JSON types, such as numbers, nested objects and arrays, and are not turned
                // into strings.
                Map<String, Object> map = new LinkedHashMap<>();
                Iterator<String> iter = jsonObject.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    try {
                        // A key whose value cannot be read is printed and left out, and the
                        // remaining keys are still sent.
                        Object value = jsonObject.get(key);
                        map.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The match is exact and case-sensitive. "POST" or "Get" matches neither branch,
                // so nothing is sent and there is no reply.
                if (TextUtils.equals("post", type)) {
                    // 1: POST
                    final Request[] handle = new Request[1];
                    // The third argument picks the method: 1 here for POST and 0 in the GET
                    // branch.
                    handle[0] = VideoSeekRequester.sendRequest(AppContextHolder.getContext(), new WebBundleRequestInput(url, map, 1), new HttpClient.NetCallback<String>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(String response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16750, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            FlutterLogger.info("FlutterDecodeHttpRequestAction#post, response: ", response);
                            // With no callback, only the log above happens. There is no error
                            // dispatch and no statistics event.
                            if (callback == null) {
                                return;
                            }
                            // The body goes to Flutter with errNo "0" even when this check finds a
                            // nonzero server code. For example, {"errNo":5} is dispatched, and
                            // Flutter still gets {"errNo":"0","errStr":"","data":"{\"errNo\":5}"}.
                            handleErrorResponse(handle[0], response);
                            // For POST, success is reported before the reply is sent. The GET
                            // branch reports after it.
                            reportEvent("EVENT_FLUTTER_HTTP_REQUEST_ACTION_POST_SUCCESS", "data", response);
                            JSONObject json = new JSONObject();
                            try {
                                json.put("errNo", "0");
                                json.put("errStr", "");
                                // The raw body is passed as a string and never parsed here.
                                json.put("data", response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callback.resultCall(json.toString());
                        }
                    }, new HttpClient.ErrorCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onErrorResponse(NetError error) {
                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16752, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            FlutterLogger.info("FlutterDecodeHttpRequestAction#post, onErrorResponse: ", error.toString());
                            if (callback == null) {
                                return;
                            }
                            // "-1" is kept when the NetError carries no error code. Otherwise the
                            // number is turned into a string to match the "0" used on success.
                            String errNo = "-1";
                            if (error.getErrorCode() != null) {
                                errNo = error.getErrorCode().getErrorNo() + "";
                            }
                            String errorByMsg = error.getMessage();
                            // Double quotes become single quotes. For example, the message bad
                            // "token" is sent as bad 'token'.
                            if (errorByMsg != null && errorByMsg.contains("\"")) {
                                errorByMsg = errorByMsg.replaceAll("\"", "'");
                            }
                            JSONObject json = new JSONObject();
                            try {
                                json.put("errNo", errNo);
                                json.put("errStr", errorByMsg);
                                // data is the text "{}", so on failure Flutter still finds a
                                // parsable data field.
                                json.put("data", "{}");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callback.resultCall(json.toString());
                            // Unlike POST success, the failure event is reported after the reply.
                            reportEvent("EVENT_FLUTTER_HTTP_REQUEST_ACTION_POST_FAILURE", "errorTips", errorByMsg);
                        }
                    });
                } else if (TextUtils.equals("get", type)) {
                    // 0: GET
                    final Request[] handle = new Request[1];
                    // This branch is the same as the POST branch except for method code 0 and the
                    // event names.
                    handle[0] = VideoSeekRequester.sendRequest(AppContextHolder.getContext(), new WebBundleRequestInput(url, map, 0), new HttpClient.NetCallback<String>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(String response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16753, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            FlutterLogger.info("FlutterDecodeHttpRequestAction#get, response: ", response);
                            if (callback == null) {
                                return;
                            }
                            // As for POST, a nonzero server code is dispatched, but the reply
                            // below still says errNo "0".
                            handleErrorResponse(handle[0], response);
                            JSONObject json = new JSONObject();
                            try {
                                json.put("errNo", "0");
                                json.put("errStr", "");
                                json.put("data", response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callback.resultCall(json.toString());
                            // For GET, success is reported after the reply has been sent.
                            reportEvent("EVENT_FLUTTER_HTTP_REQUEST_ACTION_GET_SUCCESS", "data", response);
                        }
                    }, new HttpClient.ErrorCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onErrorResponse(NetError error) {
                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16755, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            FlutterLogger.info("FlutterDecodeHttpRequestAction#get, onErrorResponse: ", error.toString());
                            if (callback == null) {
                                return;
                            }
                            // The same rules as the POST error path apply: "-1" without an error
                            // code, and quotes replaced in the message.
                            String errNo = "-1";
                            if (error.getErrorCode() != null) {
                                errNo = error.getErrorCode().getErrorNo() + "";
                            }
                            String errorByMsg = error.getMessage();
                            if (errorByMsg != null && errorByMsg.contains("\"")) {
                                errorByMsg = errorByMsg.replaceAll("\"", "'");
                            }
                            JSONObject json = new JSONObject();
                            try {
                                json.put("errNo", errNo);
                                json.put("errStr", errorByMsg);
                                // "{}" keeps data parsable for Flutter even though the request
                                // failed.
                                json.put("data", "{}");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callback.resultCall(json.toString());
                            // The failure event carries the cleaned message under the key
                            // errorTips.
                            reportEvent("EVENT_FLUTTER_HTTP_REQUEST_ACTION_GET_FAILURE", "errorTips", errorByMsg);
                        }
                    });
                }
            }
        }
    }

    /**
     * The event name and a flat list of key and value strings go to NlogStatistics. For example,
     * reportEvent(name, "params", text) sends one pair. Failures are only printed, so statistics
     * never stop a reply.
     */
    private void reportEvent(String event, String... params) {
        if (PatchProxy.proxy(new Object[]{event, params}, this, changeQuickRedirect, false, 16746, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            NlogStatistics.onEventParams(event, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns true only when the body parses as JSON with a nonzero error number, after handing
     * that error to NetErrorDispatcher. A null request, an error number of zero, or a body that
     * does not parse gives false.
     */
    private static boolean handleErrorResponse(Request request, String response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request, response}, null, changeQuickRedirect, true, 16747, new Class[]{Request.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (request == null) {
            return false;
        }
        try {
            JSONObject tResponse = new JSONObject(response);
            // "errNo" is read first with -1 as its default. Both a missing key and an explicit -1
            // fall back to "errno". getInt requires that key, so if it is also absent a
            // JSONException is thrown and the method returns false.
            int errorNo = tResponse.optInt("errNo", -1);
            if (errorNo == -1) {
                errorNo = tResponse.getInt("errno");
            }
            // For example, {"errNo":0} returns false without dispatch, and
            // {"errno":3,"errstr":"x"} dispatches error 3 with message "x" and returns true.
            if (errorNo != 0) {
                // The message comes from the lowercase key "errstr", and optString gives "" when
                // it is missing.
                NetErrorDispatcher.dispatch(request, ResponseError.create(errorNo, tResponse.optString("errstr")));
                return true;
            }
        } catch (JSONException je) {
            // A body that is not JSON, such as plain text, lands here and counts as having no
            // error.
            je.printStackTrace();
        }
        return false;
    }
}
