/*
 * Handles the "HDAvatarLocate" web action by turning its JSON into a PkStageOnActionBean and
 * routing it by the kind of host activity. In a live IActivity, the bean goes to the
 * I1vsNVideoPkComponentService found through the service locator, which receives the web callback.
 * In a MvpPlayBackActivity, the positions go to the current fragment's studentStageOn, and the web
 * callback is answered with an empty string when the fragment reports back. Null JSON, no
 * positions, an absent service or any other activity type end without a reply.
 */
package com.dradenor.yike.mvp.hx.interact1vn.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.common.ui.widget.HybridWebView.WebCallback;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.actions.GsonUtil;
import com.dradenor.yike.mvp.hx.interact1vn.service.I1vsNVideoPkComponentService;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频组件位置定位
 */
@FeAction(name = "HDAvatarLocate")
public class HDAvatarLocateAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SuppressWarnings("RedundantThrows")
    @Override
    public void onAction(final Activity activity, JSONObject jsonObject, final WebCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 36391, new Class[]{Activity.class, JSONObject.class, WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logged before the null check, so a null payload still appears in the log.
        MvpMainActivity.L.e("1vs1 HDAvatarLocate", "上台 jsonObject [ " + jsonObject + " ] ");

        if (jsonObject == null) {
            return;
        }

        // IActivity is tested first, so an activity that is both an IActivity and a
        // MvpPlayBackActivity takes the live path.
        if (activity instanceof IActivity) {//1v1
            // The JSONObject is turned back into a string for Gson; fields missing from the JSON
            // keep their default values.
            PkStageOnActionBean bean = GsonUtil.getGson().fromJson(jsonObject.toString(), PkStageOnActionBean.class);
            if (bean != null && bean.positions != null && bean.positions.size() > 0) {
                I1vsNVideoPkComponentService i1vsNVideoPkComponentService = ComponentServiceLocator.getInstance().getService(I1vsNVideoPkComponentService.class);
                // With no registered service, the stage-on request is dropped and returnCallback
                // is never called.
                if (i1vsNVideoPkComponentService != null)
                    i1vsNVideoPkComponentService.onStage(bean, returnCallback);
            }
        } else if (activity instanceof MvpPlayBackActivity) {//回放
            MvpPlayBackActivity mvpPlayBackActivity = (MvpPlayBackActivity) activity;
            PkStageOnActionBean bean = GsonUtil.getGson().fromJson(jsonObject.toString(), PkStageOnActionBean.class);
            if (bean != null && bean.positions != null && bean.positions.size() > 0) {
                mvpPlayBackActivity.mCurFragment.studentStageOn(bean.positions, new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object obj) {
                        // Any patch result is ignored; the callback only forwards completion to
                        // the web page.
                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 36392, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The fragment's result object is unused; the web side gets an empty
                        // string.
                        if (returnCallback != null) {
                            returnCallback.call("");
                        }
                    }
                });
            }
        }
    }

}
