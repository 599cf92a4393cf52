/*
 * Handles the page's mvpRecordCancel action by cancelling the evaluation overtime timer and then
 * stopping the evaluation engine. The static method lets native room code cancel a recording the
 * same way without a web callback.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.evaluate.EvaluateEngineManager;
import com.baidu.homework.livecommon.util.EvaluateOvertimeTimer;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page cancels the speech recording it started; a room page also cancels it when it closes.
 */
@FeAction(name = "mvpRecordCancel")
public class MVPRecordCancelAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebCallback callback) throws JSONException {
        // The params and callback are not read, so the page gets no reply from this action.
        mvpCancelRecord(activity);
    }

    public static void mvpCancelRecord(Activity activity) {
        EvaluateOvertimeTimer.getInstance().cancel();
        EvaluateEngineManager.getInstance().stopEvaluate(null);
    }
}
