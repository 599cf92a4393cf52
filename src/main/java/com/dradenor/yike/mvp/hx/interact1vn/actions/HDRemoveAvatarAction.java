/*
 * Handles the "HDRemoveAvatar" web action, which takes avatars off stage, routed by the kind of
 * host activity. In a live IActivity, it parses a PkStageOffActionBean and passes it with the web
 * callback to the I1vsNVideoPkComponentService's offStage, but only when the service exists and
 * the bean lists at least one uid. In a MvpPlayBackActivity, it ignores the JSON content, asks the
 * current fragment's studentOffStage, and answers the web callback with an empty string once that
 * reports back.
 */
package com.dradenor.yike.mvp.hx.interact1vn.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.model.v1.PkStageOffActionBean;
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
 * 视频组件下台
 */
@FeAction(name = "HDRemoveAvatar")
public class HDRemoveAvatarAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, JSONObject jsonObject, final WebCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 36393, new Class[]{Activity.class, JSONObject.class, WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpMainActivity.L.e("1vs1  HDRemoveAvatar", "下台 jsonObject [ " + jsonObject + " ] ");

        // This check stops both paths, though the playback path never reads the JSON.
        if (jsonObject == null) {
            return;
        }

        if (activity instanceof IActivity) {//1v1
            // Parsed before the service lookup, so parsing runs even when no service is
            // registered.
            PkStageOffActionBean bean = GsonUtil.getGson().fromJson(jsonObject.toString(), PkStageOffActionBean.class);
            I1vsNVideoPkComponentService i1vsNVideoPkComponentService = ComponentServiceLocator.getInstance().getService(I1vsNVideoPkComponentService.class);
            // Needs a service, a parsed bean and a non-empty uid list; failing any of them drops
            // the request without a reply.
            if (i1vsNVideoPkComponentService != null && bean != null && bean.uid != null && bean.uid.size() > 0) {
                i1vsNVideoPkComponentService.offStage(bean, returnCallback);
            }

        } else if (activity instanceof MvpPlayBackActivity) {
            ((MvpPlayBackActivity) activity).mCurFragment.studentOffStage(new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Object obj) {
                    // If a patch handles this callback, the web reply below is skipped.
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 36394, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The fragment's result object is unused; only completion is passed on, as an
                    // empty string.
                    if (returnCallback != null) {
                        returnCallback.call("");
                    }
                }
            });
        }
    }

}
