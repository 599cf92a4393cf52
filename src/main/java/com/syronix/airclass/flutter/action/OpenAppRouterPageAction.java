/*
 * Opens a native page that Flutter names in the "url" field. onAction checks the input and passes
 * the name to openRoute, which moves the work to the main thread when needed. It then replies with
 * an empty JSON object right away, even before a posted navigation has run. pushNativeRoute logs
 * the request, resolves the name through FlutterBootstrap.resolveRoute, and opens the result
 * either as an app-router link or as a plain URL in the top activity.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.utils.UrlUtils;
import com.baidu.homework.navigation.WebNavigator;
import com.syronix.airclass.flutter.FlutterBootstrap;
import com.syronix.airclass.flutter.FlutterLogger;
import com.syronix.arc.gate.Arc;
import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenAppRouterPageAction extends FlutterAction {

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, IFlutterReturnCallback callback) throws JSONException {
        super.onAction(activity, jsonObject, callback);
        try {
            if (jsonObject.length() == 0) {
                return;
            }

            if (!jsonObject.has("url")) {
                return;
            }

            String route = jsonObject.optString("url", "");
            if (UrlUtils.isEmpty(route)) {
                return;
            }
            // Empty JSON, a missing key or an empty url all return before this point, and in those
            // cases Flutter gets no reply.
            openRoute(route);
            if (callback != null) {
                callback.resultCall(new JSONObject().toString());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void openRoute(String route) {
        // Navigation must happen on the main thread.
        if(Looper.myLooper() != Looper.getMainLooper()) {
            // The handler is built on the main looper taken from the application context, so it
            // works even when the calling thread has no looper.
            new Handler(AppContextHolder.getContext().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {pushNativeRoute(route);}
            });
        } else {
            pushNativeRoute(route);
        }
    }

    private void pushNativeRoute(String pageName) {
        try {
            if (UrlUtils.isEmpty(pageName)) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageName", pageName);
            FlutterLogger.info("FlutterRouterAction", "pushNativeRoute: " + jsonObject);
            NlogStatistics.onEventParams("FLUTTER_push_Native_Route", new String[]{"options", jsonObject.toString()});
            String url = FlutterBootstrap.resolveRoute(pageName);
            Activity top = AppContextHolder.getCurrentActivity();
            if (url != null && (url.startsWith("approuter://") || url.startsWith("zyb://"))) {
                Arc.writeLogWithType("hall", 2, "FlutterAction_OpenAppRuoterPageAction", "onAction URL = " + url, "", "", "");
                WebNavigator.openAppRouter(top, url, null);
            } else {
                if (top != null) {
                    WebNavigator.openUrl(top, url);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public boolean isSupport() {
        return true;
    }
}
