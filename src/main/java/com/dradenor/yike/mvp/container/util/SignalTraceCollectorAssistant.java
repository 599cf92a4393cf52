package com.dradenor.yike.mvp.container.util;

import com.baidu.homework.livecommon.lcs.LcsModel;
import com.syronix.airclass.live.plugin.lcs.log.LcsLogger;

/**
 * Writes the trace points of a signal's way through the room to the signal log.
 */
public class SignalTraceCollectorAssistant {
    private static final String TAG = "SignalTrace";

    public static void trace2RealBizConsumeContainerArriveLayer(LcsModel model) {
        if (model != null) {
            LcsLogger.log(TAG, "arrive biz consumer sigNo [ " + model.getSigNo() + " ] msgId [ " + model.msgId + " ]");
        }
    }

    public static void trace2RealBizConsumeContainerConsumeEndLayer(LcsModel model) {
        if (model != null) {
            LcsLogger.log(TAG, "biz consumer done sigNo [ " + model.getSigNo() + " ] msgId [ " + model.msgId + " ]");
        }
    }

    /** Adds the signal's trace point (its code and id) to the parameters a container reports with. */
    public static org.json.JSONObject appendTraceDot(org.json.JSONObject params, LcsModel model) {
        if (params == null || model == null) {
            return params;
        }
        try {
            params.put("traceSigNo", model.getSigNo());
            params.put("traceMsgId", model.msgId);
        } catch (org.json.JSONException e) {
            LcsLogger.log(TAG, String.valueOf(e));
        }
        return params;
    }
}
