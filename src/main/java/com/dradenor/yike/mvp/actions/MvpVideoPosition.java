/*
 * Registers the "mvpvideoposition" web call, whose handler ignores the activity and request, only
 * writes an error log under that tag through MvpMainActivity.L, and never calls returnCallback.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.MvpMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "mvpvideoposition")
public class MvpVideoPosition extends WebAction {

    @Override
    public void onAction(Activity context, JSONObject jsonObject, final HybridWebView.WebCallback returnCallback) throws JSONException {
        MvpMainActivity.L.e("mvpvideoposition", "暂时未实现");
    }
}
