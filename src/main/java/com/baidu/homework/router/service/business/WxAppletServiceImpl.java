/*
 * Launches a WeChat mini program for a page and reports one numeric status to the page's callback.
 * It first checks the request's fields and the installed WeChat, then sends the launch request.
 * The checks run in order, and the first failure answers and stops, so an empty mini program name
 * is reported even when WeChat is missing.
 */
package com.baidu.homework.router.service.business;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.action.LiveOpenWxAppletAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the mini program through the WeChat SDK. The page is answered {"status":n}: 0 sent to
 * WeChat, 1 WeChat not installed, 2 WeChat too old, 3 no mini program named.
 */
public class WxAppletServiceImpl implements WxAppletService {
    private static final int STATUS_SENT = 0;
    private static final int STATUS_WX_OLD = 2;
    private static final int STATUS_PARAMS_ERROR = 3;

    @Override
    public void openApplet(Activity activity, JSONObject params, HybridWebView.WebCallback callback) {
        String userName = params.optString(LiveOpenWxAppletAction.INPUT_WX_USERNAME);
        if (TextUtils.isEmpty(userName)) {
            answer(callback, STATUS_PARAMS_ERROR);
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, params.optString(LiveOpenWxAppletAction.INPUT_WX_APPID));
        if (!api.isWXAppInstalled()) {
            answer(callback, LiveOpenWxAppletAction.STATUS_IS_NOT_UNSTALL);
            return;
        }
        // The API level that WeChat reports must reach the SDK's mini-program level; older
        // versions get STATUS_WX_OLD.
        if (api.getWXAppSupportAPI() < Build.LAUNCH_MINIPROGRAM_SUPPORTED_SDK_INT) {
            answer(callback, STATUS_WX_OLD);
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = params.optString(LiveOpenWxAppletAction.INPUT_WX_PATH);
        // A missing type gives 0 from optInt.
        req.miniprogramType = params.optInt(LiveOpenWxAppletAction.INPUT_WX_TYPE);
        api.sendReq(req);
        // STATUS_SENT only means the request was handed to WeChat, not that the mini program
        // opened.
        answer(callback, STATUS_SENT);
    }

    /**
     * A null callback drops the answer; a JSON error is only printed, so the page then gets no
     * answer at all.
     */
    private static void answer(HybridWebView.WebCallback callback, int status) {
        if (callback == null) {
            return;
        }
        try {
            callback.call(new JSONObject().put("status", status));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
