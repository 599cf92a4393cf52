/*
 * Answers a Flutter request for the current user. It reads LiveUserInfo from UserInfoService,
 * rewrites the avatar URL with UrlUtils.processUrl, and returns {"userInfo": ...} through the
 * callback. The user is serialized with GsonUtils, so the value is a string that holds JSON, not a
 * nested object.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.utils.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.FlutterLogger;
import com.syronix.services.api.user.UserInfoService;
import com.syronix.services.locator.ServiceLocator;
import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;
import com.dradenor.gson.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FlutterUserInfoAction extends FlutterAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, IFlutterReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 16825, new Class[]{Activity.class, JSONObject.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAction(activity, params, callback);

        try {
            JSONObject result = new JSONObject();

            // 获取用户信息
            UserInfoService userInfoService = ServiceLocator.get(UserInfoService.class);
            // If the service lookup returns null, this call throws and the catch below prints it,
            // so no result is sent.
            LiveUserInfo info = userInfoService.getUserInfo();
            if (info != null) {
                // The processed avatar replaces the field before serialization; the second
                // argument to processUrl is false.
                info.avatar = UrlUtils.processUrl(info.avatar, false);
                result.put("userInfo", GsonUtils.toJson(info));
            }

            // When info is null the reply is the empty object "{}", and it is still sent.
            FlutterLogger.info("FlutterUserInfoAction", result.toString());

            // A null callback throws here, and the exception is printed by the catch below.
            callback.resultCall(result.toString());

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public boolean isSupport() {
        return true;
    }

}
