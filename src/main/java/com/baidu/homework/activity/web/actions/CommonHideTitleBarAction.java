/*
 * Shows or hides the title bar of the hosting activity according to the page's is_hide flag: 0 or
 * a missing key shows it, and any other value hides it. Activities that are neither TitleActivity
 * nor LiveBaseActivity are left unchanged, and no reply is sent to the page callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@FeAction(name = "commonHideTitleBar")
public class CommonHideTitleBarAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String INPUT_IS_HIDE = "is_hide";

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebCallback webCallback) {
        if (PatchProxy.proxy(new Object[]{activity, params, webCallback}, this, changeQuickRedirect, false, 4458, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean visible = false;
        // optInt returns 0 when the key is missing, so the bar stays visible; is_hide 1 hides it.
        int isHide = params.optInt(INPUT_IS_HIDE);
        if (activity instanceof TitleActivity) {
            TitleActivity titleActivity = (TitleActivity) activity;
            if (isHide == 0) {
                visible = true;
            }
            titleActivity.setTitleBarVisible(visible);
        } else if (activity instanceof LiveBaseActivity) {
            LiveBaseActivity liveBaseActivity = (LiveBaseActivity) activity;
            if (isHide == 0) {
                visible = true;
            }
            liveBaseActivity.setTitleVisible(visible);
        }
    }
}
