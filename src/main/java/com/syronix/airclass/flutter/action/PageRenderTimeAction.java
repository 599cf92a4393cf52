/*
 * Measures a Flutter page's render time as the end timestamp sent by Flutter minus the start time
 * FlutterBootstrap recorded for that page name. It always logs the result, sends it as the
 * FLUTTER_RENDER_COST_TIME event only when the page name is set and the cost is positive, and then
 * replies with an empty JSON object.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.stats.NlogStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.FlutterBootstrap;
import com.syronix.airclass.flutter.FlutterLogger;
import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面渲染耗时回调
 */
public class PageRenderTimeAction extends FlutterAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject actionArgs, IFlutterReturnCallback resultCall)
            throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, actionArgs, resultCall}, this, changeQuickRedirect, false, 16794, new Class[]{Activity.class, JSONObject.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAction(activity, actionArgs, resultCall);

        try {
            if (actionArgs == null || actionArgs.length() == 0) {
                return;
            }

            String pageName = actionArgs.optString("pageName", "");
            // endTsp arrives as a string; when it is absent it becomes "0", which gives a cost of
            // zero or less and so no event.
            String endTspTemp = actionArgs.optString("endTsp", "0");

            long currentTsp = System.currentTimeMillis();
            // The current time is used only when endTsp is present but empty; a non-numeric value
            // makes parseLong throw, and the catch then skips the log, the event and the reply.
            long endTspLong = !TextUtils.isEmpty(endTspTemp)?Long.parseLong(endTspTemp):currentTsp;
            long recordTsp = FlutterBootstrap.getRecordedTime(pageName);
            // Example: endTsp "1500" with a recorded time of 1200 gives a cost of 300, which is
            // logged and sent.
            long costTime = endTspLong - recordTsp;

            FlutterLogger.info("FlutterPageRenderAction", "pageName: " + pageName + ", render_cost_time: " + costTime);

            // Costs of zero or below are still logged above but never sent as events.
            if (!TextUtils.isEmpty(pageName) && (costTime > 0)) {
                NlogStatistics.onEventParams("FLUTTER_RENDER_COST_TIME", new String[]{"pageName", pageName, "render_cost_time", String.valueOf(costTime)});
            }

            //回调
            if (resultCall != null) {
                resultCall.resultCall(new JSONObject().toString());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    @Override
    public boolean isSupport() {
        return true;
    }
}
