/*
 * Switches the interaction view between full and normal layout at the page's request by passing
 * its callback to the animation dispatch service; this action calls no callback itself.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.inter.act.IActivity;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "HDMakeInteractFullScreen")
public class HDMakeInteractFullScreenAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, webCallback}, this, changeQuickRedirect, false, 33905, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpMainActivity.L.e("HDMakeInteractFullScreen","jsonObject [ "+jsonObject+" ] ");
        // Only live rooms (IActivity) with a request body are handled; anything else is ignored
        // without a reply.
        if (activity instanceof IActivity&&jsonObject!=null){
            // A missing isFullScreen reads as 0, so only the exact value 1 turns full screen on;
            // 0, 2 or an absent key all take the switch-back branch.
            int op = jsonObject.optInt("isFullScreen");
            ILivingRoomComponentAnimExecutorDispatchComponentService dispatchComponentService =
                    ComponentServiceLocator.getInstance().getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
            // With no dispatch service registered, neither branch does anything and the page gets
            // no reply from this action.
            if (op==1){
                //op 1：全屏
                if (dispatchComponentService!=null){
                    MvpMainActivity.L.e("interactFullScreen","1vn互动打开执行半全屏操作");
                    // webCallback is handed to the service rather than called here, and the
                    // trailing true is passed in both directions.
                    dispatchComponentService.switchToHalfOrNormal(true, webCallback, true);
                }
            }else {
                //op 0：非全屏
                if (dispatchComponentService!=null){
                    MvpMainActivity.L.e("interactFullScreen","1vn互动关闭执行关闭半全屏操作");
                    dispatchComponentService.switchToHalfOrNormal(false, webCallback, true);
                }
            }
        }
    }
}
