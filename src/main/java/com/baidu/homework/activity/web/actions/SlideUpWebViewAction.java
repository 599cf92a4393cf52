/*
 * Handles the "slideUpWebView" request by showing a slide-up panel that loads the given URL at the
 * given content height. When the panel reports back through its OnSlideUpCallback, a fixed reply
 * is sent to the page.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.OnSlideUpCallback;
import com.baidu.homework.livecommon.widget.dialog.SlideUpWebViewBuilder;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "slideUpWebView")
public class SlideUpWebViewAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebCallback returnCallback) throws JSONException {
        String urlString = params.optString("urlString");
        // optDouble with no fallback yields NaN when "contentHeight" is missing or not numeric.
        double contentHeight = params.optDouble("contentHeight");
        SlideUpWebViewBuilder builder = new SlideUpWebViewBuilder(activity, urlString);
        builder.setContentHeight(contentHeight).setListener(new OnSlideUpCallback() {
            @Override
            public void onCallback() {
                // The reply is a constant string with an empty error tip, whatever the panel did.
                returnCallback.call("{\"errorTips\":\"\",\"data\":''}");
            }
        }).setCancelable(false).setCanceledOnTouchOutside(true).show();
    }
}
