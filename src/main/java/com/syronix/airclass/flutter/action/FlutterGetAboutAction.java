/*
 * Supplies Flutter with the agreement and record values read from the IFlutterBizService found
 * through ServiceRouter. Both values go into an inner JSON object. The string form of that object
 * becomes the "data" field of the reply, so Flutter has to parse the result twice.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;

import com.baidu.homework.router.service.IFlutterBizService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.FlutterLogger;
import com.syronix.router.core.ServiceRouter;
import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 获取协议和备案信息
 */

public class FlutterGetAboutAction extends FlutterAction {


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public void onAction(Activity activity, JSONObject params, IFlutterReturnCallback callback) throws JSONException {
        // A loaded hot patch that handles the call returns here, before any service lookup.
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 16756, new Class[]{Activity.class, JSONObject.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAction(activity, params, callback);
        // Returning before the lookups means nothing is fetched when no one can receive the
        // answer.
        if (callback == null) {
            return;
        }
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("agreement", ServiceRouter.getService(IFlutterBizService.class).getAgreement());
            jsonData.put("record", ServiceRouter.getService(IFlutterBizService.class).getRecord());
            JSONObject jsonResult = new JSONObject();
            // data holds a string rather than a nested object, e.g.
            // {"data":"{\"agreement\":...,\"record\":...}"}.
            jsonResult.put("data", jsonData.toString());
            FlutterLogger.info("FlutterGetAboutAction", "jsonResult: " + jsonResult);
            callback.resultCall(jsonResult.toString());
        } catch (Throwable e) {
            // A failed service lookup or JSON step is only printed, and no reply is sent.
            e.printStackTrace();
        }
    }
}
