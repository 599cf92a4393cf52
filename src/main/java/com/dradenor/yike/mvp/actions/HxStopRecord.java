/*
 * Handles the "HDEndRecord" web action by cancelling EvaluateOvertimeTimer and then stopping the
 * current evaluation on the EvaluateEngineManager singleton. Live hosts implementing IActivity and
 * playback hosts take the same two steps. A null or other host leaves any evaluation running, and
 * the page gets no reply in any case.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.evaluate.EvaluateEngineManager;
import com.baidu.homework.livecommon.util.EvaluateOvertimeTimer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "HDEndRecord")
public class HxStopRecord extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, webCallback}, this, changeQuickRedirect, false, 33912, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpMainActivity.L.e("HDEndRecord","jsonObject [ " + jsonObject + " ] ");
        int lang = jsonObject != null ? jsonObject.optInt("isChinese") : 0;
        if (activity != null && activity instanceof IActivity) {
            // Cancels the timer that HxStartRecord starts when its request carries "overtime",
            // then stops the engine with a null argument.
            EvaluateOvertimeTimer.getInstance().cancel();
            EvaluateEngineManager.getInstance().stopEvaluate(null);
        }else if (activity instanceof MvpPlayBackActivity) {
            EvaluateOvertimeTimer.getInstance().cancel();
            EvaluateEngineManager.getInstance().stopEvaluate(null);
        }
    }
}
