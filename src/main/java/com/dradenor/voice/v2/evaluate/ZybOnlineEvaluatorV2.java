/*
 * Converts each raw server message into an EvaluateResponse, decides whether it counts as final
 * and whether to report it, and hands it to the EvaluatorCallback through onResultV2. The decision
 * depends on the operation type, the WebSocket setting and realTimeMode in mRequestConfig, and
 * setReqRespStatus is called with each report. Final successful responses also record timing and
 * statistics and reset per-request counters.
 */
package com.dradenor.voice.v2.evaluate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.voice.v1.evaluate.news.ZybOnlineEvaluator;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;
import com.dradenor.voice.v1.evaluate.upload.UploadResultData;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.Utils;

import org.json.JSONObject;

public class ZybOnlineEvaluatorV2 extends ZybOnlineEvaluator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onResultData(UploadResultData uploadResultData, EvaluatorCallback callback) {
        if (PatchProxy.proxy(new Object[]{uploadResultData, callback}, this, changeQuickRedirect, false, 31733, new Class[]{UploadResultData.class, EvaluatorCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Starts true, so every path that never reads is_final treats the message as final.
            boolean isFinal = true;
            JSONObject obj = new JSONObject(uploadResultData.rawMsg);
            // A missing status field counts as 0.
            int status = obj.optInt("status", 0);
            EvaluateResponse evaluateResponse = new EvaluateResponse();
            evaluateResponse.resultOrigin = uploadResultData.rawMsg;
            evaluateResponse.resultSource = "Zyb_Cloud";
            evaluateResponse.status = status;
            if (this.mRequestConfig.getOperationType() == 0) {
                if (this.mRequestConfig.zybRequestConfig.isUseWebSocket()) {
                    // Example: is_final 0 with status 0 and realTimeMode off is dropped without a
                    // callback, while the same message in real-time mode or with any non-zero
                    // status is still reported, marked non-final.
                    isFinal = obj.optInt("is_final") == 1;
                    if (isFinal || this.mRequestConfig.realTimeMode || status != 0) {
                        evaluateResponse.isFinalV2 = isFinal;
                        callback.onResultV2(this, evaluateResponse, uploadResultData.rawMsg);
                        setReqRespStatus(evaluateResponse, isFinal);
                    }
                } else {
                    // Without WebSocket the message is always reported as final.
                    evaluateResponse.isFinalV2 = true;
                    callback.onResultV2(this, evaluateResponse, uploadResultData.rawMsg);
                    setReqRespStatus(evaluateResponse, true);
                }
            } else {
                // For other operation types the request state is set from the status and the final
                // flag, and is_final is honoured only for real-time WebSocket.
                evaluateResponse.isFinalV2 = true;
                if (this.mRequestConfig.zybRequestConfig.isUseWebSocket() && this.mRequestConfig.realTimeMode) {
                    isFinal = obj.optInt("is_final") == 1;
                    evaluateResponse.isFinalV2 = isFinal;
                }
                // Here the status is set before the callback, the reverse of the order in the
                // operation-type-0 branch.
                setReqRespStatus(evaluateResponse, isFinal);
                callback.onResultV2(this, evaluateResponse, uploadResultData.rawMsg);
            }
            resultNlog(uploadResultData, isFinal, evaluateResponse);
            // Only final responses whose status Utils.isSuccessResponse accepts are counted, so
            // non-final real-time results never reach these statistics.
            if (isFinal && Utils.isSuccessResponse(evaluateResponse.status)) {
                this.mRequestConfig.setReceiveResultTime(System.currentTimeMillis());
                LogUtils.printLog("voice_evaluate_result", this.mRequestConfig, this.TAG, System.currentTimeMillis());
                StatistUtils.evaluateRecognizeSusRatio(this.mRequestConfig, Constant.STATUS_SUS, 0, "");
                StatistUtils.evaluateDurationStatis(this.mRequestConfig);
                // Clears the retry count and first-send time so they do not carry over into the
                // next request on this config.
                this.mRequestConfig.reqContext.retryCount = 0;
                this.mRequestConfig.firstSendDataTime = 0L;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            // Any exception, including a malformed rawMsg or a failure inside the callback, is
            // reported as error 17 with TAG prefixed to the message.
            onErrorData(17, this.TAG + e2.getMessage(), callback);
        }
    }
}
