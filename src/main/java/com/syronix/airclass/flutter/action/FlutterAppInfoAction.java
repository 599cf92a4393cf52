/*
 * Answers a Flutter channel request for app information. It takes the app id, name, platform and
 * an about image from the AboutInfo service, then adds build and device fields from
 * AppContextHolder. The result is sent back as a JSON string shaped {"appInfo": {...}}. A failure
 * before the final resultCall is printed and no result is sent.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;

import com.baidu.homework.appinfo.AboutInfo;
import com.baidu.homework.base.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.services.locator.ServiceLocator;
import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FlutterAppInfoAction extends FlutterAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, IFlutterReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 16733, new Class[]{Activity.class, JSONObject.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAction(activity, params, callback);
        // Without a callback there is nowhere to send the result, so nothing is collected at all.
        if (callback == null) {
            return;
        }
        try {
            JSONObject backJson = new JSONObject();
            JSONObject appInfoJson = new JSONObject();
            AboutInfo aboutInfo = ServiceLocator.get(AboutInfo.class);
            // If the service lookup yields null, the appId, appName, platform and aboutImageStr
            // keys are absent, but the AppContextHolder fields below are still sent.
            if (aboutInfo != null) {
                appInfoJson.put("appId", aboutInfo.getAppId());
                appInfoJson.put("appName", aboutInfo.getAppName());
                appInfoJson.put("platform", aboutInfo.getPlatform());

                // A separate try, so a null or failing bitmap drops only the image key rather than
                // the whole reply.
                try {
                    Bitmap bitmap = aboutInfo.getAboutBitmap();
                    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
                    byte[] bytes = byteStream.toByteArray();
                    // Flag 2 is Base64.NO_WRAP, which yields a single-line string with no line
                    // breaks inside the JSON value.
                    appInfoJson.put("aboutImageStr", Base64.encodeToString(bytes, 2));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            appInfoJson.put("os", "android");
            // The version code is sent twice: as a number under "ykvc" and as a string under
            // "versionCode".
            appInfoJson.put("ykvc", AppContextHolder.getVersionCode());
            appInfoJson.put("cuid", AppContextHolder.getCuid());
            appInfoJson.put("channel", AppContextHolder.getChannel());
            appInfoJson.put("versionCode", String.valueOf(AppContextHolder.getVersionCode()));
            appInfoJson.put("versionName", AppContextHolder.getVersionName());
            backJson.put("appInfo", appInfoJson);
            callback.resultCall(backJson.toString());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public boolean isSupport() {
        return true;
    }
}
