/*
 * Handles the page's "liveOpenWxApplet" bridge call by handing the whole request to a
 * WxAppletService obtained from ServiceProvider, which is asked to open the mini program. The
 * constants give names to request keys and status codes.
 */
package com.baidu.homework.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.router.service.business.WxAppletService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.module.core.ServiceProvider;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveOpenWxApplet")
public class LiveOpenWxAppletAction extends WebAction {
    /**
     * Robust hot-patch hook: when a patch for a method is loaded, PatchProxy.proxy runs it and
     * reports isSupported, and the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 未装微信 1
     */
    public static final int STATUS_IS_NOT_UNSTALL = 1;
    /**
     * 微信版本太旧 2
     */
    private static final int STATUS_WX_OLD = 2;
    /**
     * 3, "参数错误"
     */
    private static final int STATUS_PARAMS_ERROR = 3;
    /**
     * 小程序userName
     */
    public static final String INPUT_WX_USERNAME = "userName";
    /**
     * 小程序打开的path
     */
    public static final String INPUT_WX_PATH = "path";
    /**
     * 小程序版本
     */
    public static final String INPUT_WX_TYPE = "type";
    /**
     * 小程序appId
     */
    public static final String INPUT_WX_APPID = "appId";



    @Override
    public void onAction(Activity webActivity, JSONObject jsonObject, HybridWebView.WebCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{webActivity, jsonObject, callback}, this, changeQuickRedirect, false, 34, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The raw activity, JSON payload and callback are passed through unchanged, so this action
        // does no parsing of userName, path, type or appId and sends no reply of its own.
        WxAppletService wxAppletService = ServiceProvider.get(WxAppletService.class);
        wxAppletService.openApplet(webActivity,jsonObject,callback);
    }
}
