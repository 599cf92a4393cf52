/*
 * Asks the hosting activity to play the answer animation of the requested type, passing it the
 * page's callback so the host can reply itself.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.live.base.AnswerAnimationHost;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "startAnswerAnimation")
public class StartAnswerAnimationAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebCallback returnCallback) {
        // The default of 2 is kept when "type" is missing or not an integer, because getInt then
        // throws and the exception is only printed.
        int type = 2;
        try {
            type = params.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the activity does not implement AnswerAnimationHost, nothing happens and the page
        // gets no reply.
        if (activity instanceof AnswerAnimationHost) {
            ((AnswerAnimationHost)activity).startAnswerAnim(returnCallback, type);
        }
    }
}
