/*
 * Opens a URL inside the app through the WebService found by ServiceRouter rather than in an
 * outside browser, and replies with an empty JSON object once the page has been started. A
 * forceLogin value of "1" picks the force-login web intent; any other value picks the plain one.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;

import com.baidu.homework.common.utils.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.module.api.web.WebService;
import com.syronix.module.router.ServiceRouter;
import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调起app内 webview 加载页面
 */
public class OpenWebPageAction extends FlutterAction {
public static ChangeQuickRedirect changeQuickRedirect;

@Override
public void onAction(Activity activity, JSONObject actionArgs, IFlutterReturnCallback resultCall)
        throws JSONException {
    if (PatchProxy.proxy(new Object[]{activity, actionArgs, resultCall}, this, changeQuickRedirect, false, 16793, new Class[]{Activity.class, JSONObject.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
        return;
    }
    super.onAction(activity, actionArgs, resultCall);

    // This check and the ones below return with no reply, so Flutter hears nothing when the
    // activity, arguments or url are missing.
    if(activity == null){
        return;
    }

    if (actionArgs == null || actionArgs.length() == 0) {
        return;
    }

    if(!actionArgs.has("url")){
        return;
    }
    try {
        String url = actionArgs.optString("url", "");

        if (UrlUtils.isEmpty(url)) {
            return;
        }

        String forceLogin = actionArgs.optString("forceLogin", "0");
        // An empty forceLogin becomes "0"; only the exact string "1" selects force login, so
        // values such as "true" or "01" open the plain page.
        forceLogin = !UrlUtils.isEmpty(forceLogin) ? forceLogin : "0";
        if ("1".equals(forceLogin)) {
            // If building or starting either intent throws, the catch below skips the reply.
            activity.startActivity(ServiceRouter.getService(WebService.class)
                    .createForceLoginWebIntent(activity, url));
        } else {
            activity.startActivity(ServiceRouter.getService(WebService.class)
                    .createWebIntent(activity, url));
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
