/*
 * Handles the "updateCourseScoreAction" web call: the JSON is parsed into an outline score entry,
 * turned into a SelectTabCourseModel.EntryItem with a fixed label, and posted on the event bus for
 * subscribers of that type. The page callback is not answered.
 */
package com.dradenor.yike.senior.fe.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.StuinclassCourseOutline;
import com.baidu.homework.common.ui.widget.HybridWebView.WebCallback;
import com.baidu.homework.eventbus.EventBusHub.EventBus;
import com.baidu.homework.selecttab.SelectTabCourseModel;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "updateCourseScoreAction")
public class UpdateCourseScoreAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject callJson, WebCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, callJson, callback}, this, changeQuickRedirect, false, 46643, new Class[]{Activity.class, JSONObject.class, WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || callJson == null) {
            return;
        }
        try {
            Gson gson = new Gson();
            // Gson maps the call's keys onto OutlineUseScore by field name; keys that are missing
            // leave the matching fields at their defaults.
            StuinclassCourseOutline.OutlineUseScore useScore = gson.fromJson(callJson.toString(), StuinclassCourseOutline.OutlineUseScore.class);
            // The entry is visible only when show parses to 1: "1" gives true, "0" gives false,
            // and a null or non-numeric show throws, which the empty catch absorbs so nothing is
            // posted.
            SelectTabCourseModel.EntryItem intergralView = new SelectTabCourseModel.EntryItem("学分", Integer.parseInt(useScore.show) == 1, useScore.url, useScore.icon, useScore.text);
            EventBus.post(intergralView);
        } catch (Exception e) {

        }
    }
}
