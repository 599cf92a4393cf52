/*
 * Shows the reward boxes listed in the request's "data" array one after another and answers the
 * web call with an empty string once the last one has closed. Each close callback advances a
 * shared position and opens the next box, so only one box is opened at a time.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.ActivityUtils;
import com.baidu.homework.utils.AppLog;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.dialog.MvpRewardBoxDialogHelper;
import com.dradenor.yike.mvp.plugin.box.BoxManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示宝箱结果回调
 */
@FeAction(name = "showTreasureBox")
public class MvpShowTreasureBoxAction extends WebAction {
    /**
     * Position of the box currently shown, reset at the start of every call and shared by the
     * close callback of that request.
     */
    private int index = 0;

    @Override
    public void onAction(final Activity activity, final JSONObject params, final HybridWebView.WebCallback returnCallback) throws JSONException {
        AppLog.log("MvpShowTreasureBoxAction params [ " + params + " ] ");
        if (params == null) {
            return;
        }
        final JSONArray dataArr = params.optJSONArray("data");
        if (dataArr == null || dataArr.length() <= 0) {
            return;
        }
        index = 0;
        // 依次弹出每个宝箱，全部关闭后回调
        showDialog(activity, dataArr.optJSONObject(0), new MvpRewardBoxDialogHelper.DialogCallBack() {
            @Override
            public void onClose(boolean success) {
                // With three entries: box 0 closes giving 1, box 1 gives 2, box 2 gives 3, which
                // reaches the length and calls returnCallback.
                index++;
                if (index >= dataArr.length()) {
                    if (returnCallback != null) {
                        returnCallback.call("");
                    }
                } else {
                    // Passes this same callback on, so every box of the request advances the one
                    // counter.
                    showDialog(activity, dataArr.optJSONObject(index), this);
                }
            }
        });
    }

    private void showDialog(Activity activity, JSONObject params, MvpRewardBoxDialogHelper.DialogCallBack dialogCallBack) {
        // A missing "playform" counts as 1, the dialog helper; 2 uses BoxManager; any other value
        // opens nothing and does not hand dialogCallBack to anything.
        int playform = params.optInt("playform", 1);
        if (playform == 1) {
            MvpRewardBoxDialogHelper dialogHelper = new MvpRewardBoxDialogHelper();
            dialogHelper.init(activity);
            AppLog.log("Show dialog [ " + params + " ] ");
            dialogHelper.show(params.optString("content"), params.optString("lessonId"), params.optString("courseId"), dialogCallBack);
        } else if (playform == 2) {
            try {
                if (ActivityUtils.isInvalid(activity)) {
                    return;
                }
                BoxManager boxManager = new BoxManager(activity, params.optString("courseId"), params.optString("lessonId"),
                        params.optString("liveRoomId"), params.optString("groupId"), false);
                boxManager.show(dialogCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
