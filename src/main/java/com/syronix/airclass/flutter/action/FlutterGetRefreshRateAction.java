/*
 * Gives Flutter the refresh rate of the device display. getRefreshRate2 reads it from the default
 * display of the WindowManager and falls back to 60 if that fails. onAction logs the value and
 * replies with it as a string under the key "status".
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.flutter.FlutterLogger;
import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 获取native屏幕刷新率
 */

public class FlutterGetRefreshRateAction extends FlutterAction {


    /**
     * Stays null unless a Robust hot patch is loaded for this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public void onAction(Activity activity, JSONObject params, IFlutterReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 16763, new Class[]{Activity.class, JSONObject.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAction(activity, params, callback);
        try {
            JSONObject jsonResult = new JSONObject();
            double refreshRate = getRefreshRate2(activity);
            FlutterLogger.info("FlutterGetRefreshRateAction", "get Native refresh rate: " + refreshRate);
            // The double is sent as text. For example, a rate of 60 becomes {"status":"60.0"},
            // even though the key is named status.
            jsonResult.put("status", String.valueOf(refreshRate));
            callback.resultCall(jsonResult.toString());
        } catch (Throwable throwable) {
            // A failed reply is only printed, and Flutter gets nothing.
            throwable.printStackTrace();
        }
    }

    /**
     * The rate is a double, and a patched version supplies a boxed Double, which is unboxed on
     * return.
     */
    public double getRefreshRate2(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16764, new Class[]{Context.class}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        // This fallback is kept whenever the lookup throws. For example, if getSystemService
        // returns null, the cast and call raise an exception, it is caught, and 60 is returned.
        double refreshRate = 60;
        try {
            // Display.getRefreshRate gives a float that is widened to double. A fractional rate
            // can therefore show extra digits in the string sent to Flutter.
            refreshRate = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRefreshRate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return refreshRate;
    }
}
