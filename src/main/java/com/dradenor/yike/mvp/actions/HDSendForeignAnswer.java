/*
 * Handles the "HDSendForeignAnswer" web action by passing the page's "score" value to the
 * ForeignAddScore plugin of the hosting activity. Only a MvpPlayBackActivity host is served. Any
 * other activity is logged and ignored, and no result goes back to the page.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.hxlive.util.ForeignAddScore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加学分
 */
@FeAction(name = "HDSendForeignAnswer")
public class HDSendForeignAnswer extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, webCallback}, this, changeQuickRedirect, false, 33907, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpMainActivity.L.e("HDSendForeignAnswer", "加学分 jsonObject [ " + jsonObject + " ] ");
        // A missing or non-numeric "score" reads as 0, so the plugin is still called, with zero.
        int score = jsonObject.optInt("score");
        if (activity instanceof MvpPlayBackActivity) {
            // The plugin is looked up by class through the activity's plugin manager on every
            // call, not kept between calls.
            ForeignAddScore foreignAddScore = (ForeignAddScore) ((MvpPlayBackActivity) activity).getPluginManager().queryPlugin(ForeignAddScore.class);
            foreignAddScore.addScore(score);
        }
    }
}
