/*
 * Handles the "liveShowThumb" web action, which shows a like. It decodes the JSON with
 * SignalJsonEncoder into a ShowThumbBean and passes its content, nickName and type to the
 * single-praise component service found through the service locator. Nothing happens when the JSON
 * is null or the service is not registered, and returnCallback is never called on any path.
 */
package com.dradenor.yike.mvp.hx.interact1vn.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView.WebCallback;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.json.SignalJsonEncoder;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.service.IXQSinglePraiseComponentService;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞展示
 */
@FeAction(name = "liveShowThumb")
public class LiveShowThumbAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled only by decoding, because the constructor is private; fields missing from the JSON
     * stay null, or 0 for type.
     */
    public static class ShowThumbBean implements INoProguard, Serializable {
        public String nickName;
        public int type;
        public String content;

        private ShowThumbBean() {
        }
    }

    @Override
    public void onAction(final Activity activity, JSONObject jsonObject, final WebCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 36395, new Class[]{Activity.class, JSONObject.class, WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logged before the null check, so a null payload still appears in the log.
        MvpMainActivity.L.e("liveShowThumb", "点赞action jsonObject [ " + jsonObject + " ] ");

        if (jsonObject == null) return;

        ShowThumbBean bean = SignalJsonEncoder.getInstance().fromJson(jsonObject.toString(), ShowThumbBean.class);
        IXQSinglePraiseComponentService component = ComponentServiceLocator.getInstance().getService(IXQSinglePraiseComponentService.class);
        if (component != null) {
            // The arguments go in the order content, nickName, type, which differs from the field
            // order in ShowThumbBean.
            component.show(bean.content, bean.nickName, bean.type);
        }
    }

}
