/*
 * Carries out one evaluation session by passing work to an UploadTask and turning its replies into
 * EvaluateResponse objects for an EvaluatorCallback. Calls must come in this order: applyConfig,
 * then setCallback, then start. applyConfig creates the task; setCallback attaches a listener and
 * starts the task; start sends the connect message. feed queues audio on the task's handler, and
 * stop, cancel and destroy hand off to the task. The session state lives in mReqRespStatus,
 * errorCode and errorMsg, which getValue reads. Connect errors may trigger up to two retries
 * before the error is reported.
 */
package com.dradenor.voice.v1.evaluate.news;

import android.os.Handler;
import android.os.Message;

import com.baidu.homework.common.net.core.json.GsonProvider;
import com.baidu.homework.common.utils.NetworkUtils;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.model_net.ConverterFactory;
import com.dradenor.voice.v1.evaluate.model_net.EvaluateResult;
import com.dradenor.voice.v1.evaluate.model_net.Hypotheses;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;
import com.dradenor.voice.v1.evaluate.upload.IUploadResultCallBack;
import com.dradenor.voice.v1.evaluate.upload.UploadResultData;
import com.dradenor.voice.v1.evaluate.upload.UploadTask;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.Utils;

import org.json.JSONObject;

import java.util.Arrays;

public class ZybOnlineEvaluator implements Evaluator {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static String TAG = "ZybOnlineEvaluator";
    protected Gson mGson;
    protected GlobalConfig mGlobalConfig;
    protected RequestConfig mRequestConfig;
    protected UploadTask mUploadTask;
    protected EvaluatorCallback mEvaluatorCallback;
    protected int errorCode;
    protected String errorMsg = "";
    /**
     * Values used: 1 after configuration, 2 once started or after a successful partial result, 3
     * after a successful final result, 4 after an error. It is volatile so that getValue sees the
     * latest write from the thread that ran the callback.
     */
    protected volatile int mReqRespStatus;
    /**
     * True from start until stop, cancel or destroy. It blocks a second start, and onReconnect
     * reads it.
     */
    protected volatile boolean isStart;

    public ZybOnlineEvaluator() {
        this.mGson = GsonProvider.getGson();
    }

    @Override
    public void applyConfig(GlobalConfig globalConfig, RequestConfig requestConfig) {
        if (PatchProxy.proxy(new Object[]{globalConfig, requestConfig}, this, changeQuickRedirect, false, 31530, new Class[]{GlobalConfig.class, RequestConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mGlobalConfig = globalConfig;
        this.mRequestConfig = requestConfig;
        this.mUploadTask = new UploadTask(this.mRequestConfig);
        this.mReqRespStatus = 1;
    }

    @Override
    public void setCallback(EvaluatorCallback evaluatorCallback) {
        // Does nothing before applyConfig, because there is no config or upload task yet.
        if (PatchProxy.proxy(new Object[]{evaluatorCallback}, this, changeQuickRedirect, false, 31531, new Class[]{EvaluatorCallback.class}, Void.TYPE).isSupported || this.mRequestConfig == null) {
            return;
        }
        Gson gson = this.mGson;
        if (gson == null) {
            return;
        }
        // A task that has quit is not reused; a new one is built for the same config, and the
        // listener below is attached to it.
        if (this.mUploadTask.isQuit()) {
            this.mUploadTask = new UploadTask(this.mRequestConfig);
        }
        this.mReqRespStatus = 1;
        this.mEvaluatorCallback = evaluatorCallback;
        // The listener holds the evaluatorCallback passed to this call, not the field. Calling
        // setCallback again replaces it on the current task.
        this.mUploadTask.setDataCallback(new IUploadResultCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReady(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 31542, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                evaluatorCallback.onReady(ZybOnlineEvaluator.this);
            }

            @Override
            public void onReceiveData(UploadResultData uploadResultData) {
                if (PatchProxy.proxy(new Object[]{uploadResultData}, this, changeQuickRedirect, false, 31543, new Class[]{UploadResultData.class}, Void.TYPE).isSupported) {
                    return;
                }
                ZybOnlineEvaluator.this.onResultData(uploadResultData, evaluatorCallback);
            }

            @Override
            public void onError(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 31544, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ZybOnlineEvaluator.this.onErrorData(code, msg, evaluatorCallback);
            }

            @Override
            public void onConnecting() {
            }

            @Override
            public void onOpen() {
            }

            @Override
            public void onSendData() {
            }

            @Override
            public void onEnd(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 31545, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                evaluatorCallback.onEnd(ZybOnlineEvaluator.this, code);
            }

            @Override
            public void onClosing(int code, String msg) {
            }

            @Override
            public void onClosed(int code, String msg) {
            }
        });
        // Starts the task only when it is not already running, so repeated setCallback calls just
        // swap the listener.
        if (!this.mUploadTask.isAlive()) {
            this.mUploadTask.start();
        }
    }

    public void onErrorData(int errorCode, String errorMsg, EvaluatorCallback evaluatorCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, evaluatorCallback}, this, changeQuickRedirect, false, 31532, new Class[]{Integer.TYPE, String.class, EvaluatorCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A connect error that leads to a scheduled retry is not reported to the callback, and the
        // status is left as it was.
        if (isConnectError(errorCode) && onReconnect()) {
            return;
        }
        // The code and message are kept so getValue(EVALUATOR_STATUS) can hand them back.
        this.mReqRespStatus = 4;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        evaluatorCallback.onError(this, errorCode, errorMsg);
    }

    public void onResultData(UploadResultData uploadResultData, EvaluatorCallback evaluatorCallback) {
        if (PatchProxy.proxy(new Object[]{uploadResultData, evaluatorCallback}, this, changeQuickRedirect, false, 31533, new Class[]{UploadResultData.class, EvaluatorCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts as true, so paths that never read a final flag treat each message as final. These
        // are the non-WebSocket path and non-zero operation types outside realTimeMode.
        boolean isFinal = true;
        try {
            EvaluateResponse evaluateResponse = new EvaluateResponse();
            evaluateResponse.resultOrigin = uploadResultData.rawMsg;
            evaluateResponse.resultSource = "Zyb_Cloud";
            if (this.mRequestConfig.getOperationType() == 0) {
                if (this.mRequestConfig.zybRequestConfig.isUseWebSocket()) {
                    EvaluateResult evaluateResult = this.mGson.fromJson(uploadResultData.rawMsg, EvaluateResult.class);
                    isFinal = evaluateResult.getResult().isFinalX();
                    // WebSocket partial results are dropped without a callback or status change.
                    // The exception is realTimeMode or a non-zero status. For example, final=false
                    // with status 0 and realTimeMode off produces nothing.
                    if (isFinal || this.mRequestConfig.realTimeMode || evaluateResult.getStatus() != 0) {
                        ConverterFactory.covert(this.mGson, evaluateResult, evaluateResponse);
                        evaluatorCallback.onResult(this, evaluateResponse);
                        setReqRespStatus(evaluateResponse, isFinal);
                    }
                } else {
                    // Without WebSocket, each reply is parsed as Hypotheses and always counts as
                    // final.
                    Hypotheses hypotheses = this.mGson.fromJson(uploadResultData.rawMsg, Hypotheses.class);
                    evaluateResponse.status = hypotheses.getStatus();
                    evaluateResponse.result.isFinal = true;
                    ConverterFactory.addHypotheses(evaluateResponse, hypotheses);
                    evaluatorCallback.onResult(this, evaluateResponse);
                    setReqRespStatus(evaluateResponse, true);
                }
            } else {
                // For non-zero operation types only "status" is read, defaulting to 0. The status
                // is set from that value and the final flag.
                JSONObject jsonObject = new JSONObject(uploadResultData.rawMsg);
                evaluateResponse.status = jsonObject.optInt("status", 0);
                evaluatorCallback.onResult(this, evaluateResponse);
                if (this.mRequestConfig.zybRequestConfig.isUseWebSocket() && this.mRequestConfig.realTimeMode) {
                    JSONObject resultObject = jsonObject.optJSONObject("result");
                    if (resultObject != null) {
                        isFinal = resultObject.optBoolean("final");
                    }
                }
                setReqRespStatus(evaluateResponse, isFinal);
            }
            resultNlog(uploadResultData, isFinal, evaluateResponse);
            // Only a final, successful result records timing and success statistics. It also
            // resets retryCount and firstSendDataTime, so the next session again allows two
            // retries.
            if (isFinal && Utils.isSuccessResponse(evaluateResponse.status)) {
                this.mRequestConfig.setReceiveResultTime(System.currentTimeMillis());
                LogUtils.printLog("voice_evaluate_result", this.mRequestConfig, TAG, System.currentTimeMillis());
                StatistUtils.evaluateRecognizeSusRatio(this.mRequestConfig, Constant.STATUS_SUS, 0, "");
                StatistUtils.evaluateDurationStatis(this.mRequestConfig);
                this.mRequestConfig.reqContext.retryCount = 0;
                this.mRequestConfig.firstSendDataTime = 0L;
            }
        } catch (Exception e) {
            e.printStackTrace();
            onErrorData(17, TAG + e.getMessage(), evaluatorCallback);
        }
    }

    @Override
    public void start() {
        // Does nothing while a session is running or before applyConfig has created the task.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31534, new Class[0], Void.TYPE).isSupported || this.isStart || this.mUploadTask == null || this.mRequestConfig == null) {
            return;
        }
        // Per-session values are reset: a new session id, the start time, the sent byte count and
        // the collected error info.
        this.mRequestConfig.setSessionUUID(StatistUtils.getUUID());
        this.mRequestConfig.setStartEvalRecTime(System.currentTimeMillis());
        this.mRequestConfig.sendDataSize = 0L;
        this.mRequestConfig.errorInfoMap.clear();
        String stringFormat = LogUtils.stringFormat("%s,UploadTask.isQuit = %s", TAG, Boolean.valueOf(this.mUploadTask.isQuit()));
        LogUtils.printLog("voice_evaluate_start", this.mRequestConfig, stringFormat, System.currentTimeMillis());
        this.isStart = true;
        this.errorCode = 0;
        this.errorMsg = "";
        this.mReqRespStatus = 2;
        // When the task has quit, setCallback builds and starts a new task with the stored
        // callback. This branch sends no connect message.
        if (this.mUploadTask.isQuit()) {
            setCallback(this.mEvaluatorCallback);
        } else {
            // The start statistic is counted only on the first attempt, not after onReconnect has
            // raised retryCount.
            if (this.mRequestConfig.reqContext.retryCount == 0) {
                StatistUtils.evaluateRecognizeSusRatio(this.mRequestConfig, Constant.STATUS_START, 0, "");
            }
            this.mUploadTask.sendConnectMsg();
        }
    }

    @Override
    public void feed(int packetType, byte[] data, int length) {
        // Packet type 0 is dropped.
        if (PatchProxy.proxy(new Object[]{new Integer(packetType), data, new Integer(length)}, this, changeQuickRedirect, false, 31535, new Class[]{Integer.TYPE, byte[].class, Integer.TYPE}, Void.TYPE).isSupported || this.mUploadTask == null || packetType == 0) {
            return;
        }
        // Audio fed before the task has a handler, or after it quits, is silently lost.
        Handler handler = this.mUploadTask.getHandler();
        if (handler == null) {
            return;
        }
        if (this.mUploadTask.isQuit()) {
            return;
        }
        // A copy of the first length bytes is posted.
        Message obtainMessage = handler.obtainMessage(1);
        // The copy keeps later reuse of the caller's buffer from changing queued audio. A length
        // beyond data.length pads with zero bytes, and a negative length throws.
        obtainMessage.obj = Arrays.copyOf(data, length);
        handler.sendMessage(obtainMessage);
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31536, new Class[0], Void.TYPE).isSupported || this.mRequestConfig == null || this.mUploadTask == null) {
            return;
        }
        LogUtils.printLog("voice_evaluate_stop", this.mRequestConfig, TAG, System.currentTimeMillis());
        this.isStart = false;
        // Results and errors can still arrive through the listener after stop.
        this.mUploadTask.sendEndMsg();
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31537, new Class[0], Void.TYPE).isSupported || this.mUploadTask == null) {
            return;
        }
        this.isStart = false;
        LogUtils.printLog("voice_evaluate_cancel", this.mRequestConfig, TAG, System.currentTimeMillis());
        this.mUploadTask.cancel();
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31538, new Class[0], Void.TYPE).isSupported || this.mUploadTask == null) {
            return;
        }
        this.isStart = false;
        LogUtils.printLog("voice_evaluate_destroy", this.mRequestConfig, TAG, System.currentTimeMillis());
        this.mUploadTask.destroyVoice();
    }

    @Override
    public int getValue(Evaluator.Type type, Object... args) {
        // EVALUATOR_TYPE and any unknown type return 0.
        if (type == Evaluator.Type.EVALUATOR_TYPE) {
            return 0;
        }
        if (type == Evaluator.Type.EVALUATOR_STATUS) {
            // If the first argument is an EvaluatorInnerObj, it is filled with the last error code
            // and message as an output parameter.
            if (args != null && args.length > 0 && (args[0] instanceof EvaluatorInnerObj)) {
                EvaluatorInnerObj evaluatorInnerObj = (EvaluatorInnerObj) args[0];
                evaluatorInnerObj.errorCode = this.errorCode;
                evaluatorInnerObj.errorMsg = this.errorMsg;
            }
            return this.mReqRespStatus;
        }
        return 0;
    }

    @Override
    public int setValue(Evaluator.Type type, Object value) {
        // Every setting is ignored.
        return 0;
    }

    public boolean onReconnect() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31539, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean retried = false;
        if (this.mRequestConfig != null && this.mUploadTask != null) {
            // A retry needs either an upload on completion or a running session. It also needs a
            // network connection, cached voice in memory and a retryCount below 2. So counts 0 and
            // 1 retry, moving to 1 and 2, and a third connect error is reported.
            boolean canRetry = this.mRequestConfig.isRecordCompleteUpload() || this.isStart;
            if (NetworkUtils.isNetworkConnected() && canRetry && this.mRequestConfig.reqContext.retryCount < 2 && this.mRequestConfig.isMemoryCacheVoice) {
                this.mRequestConfig.reqContext.retryCount++;
                this.mUploadTask.sendRetryUploadMsg();
                retried = true;
            }
        }
        return retried;
    }

    public void setReqRespStatus(EvaluateResponse evaluateResponse, boolean isFinal) {
        if (PatchProxy.proxy(new Object[]{evaluateResponse, new Byte(isFinal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31540, new Class[]{EvaluateResponse.class, Boolean.TYPE}, Void.TYPE).isSupported || evaluateResponse == null) {
            return;
        }
        // A success status gives 3 when final and 2 otherwise. Any other status gives 4.
        if (Utils.isSuccessResponse(evaluateResponse.status)) {
            if (isFinal) {
                this.mReqRespStatus = 3;
            } else {
                this.mReqRespStatus = 2;
            }
        } else {
            this.mReqRespStatus = 4;
        }
    }

    public void resultNlog(UploadResultData uploadResultData, boolean isFinal, EvaluateResponse evaluateResponse) {
        if (PatchProxy.proxy(new Object[]{uploadResultData, new Byte(isFinal ? (byte) 1 : (byte) 0), evaluateResponse}, this, changeQuickRedirect, false, 31541, new Class[]{UploadResultData.class, Boolean.TYPE, EvaluateResponse.class}, Void.TYPE).isSupported || this.mRequestConfig == null || uploadResultData == null) {
            return;
        }
        // Partial results go to stream statistics and successful final results to end statistics.
        // Failed final results log nothing here.
        if (!isFinal) {
            StatistUtils.onStreamResultStatis(this.mRequestConfig, uploadResultData.rawMsg);
        } else if (Utils.isSuccessResponse(evaluateResponse.status)) {
            StatistUtils.engineEndStatis(this.mRequestConfig, uploadResultData.rawMsg);
        }
    }

    /**
     * These are the codes treated as connection failures that onErrorData may retry; all other
     * codes are reported at once.
     */
    public static boolean isConnectError(int code) {
        return code == 100 || code == 101 || code == 105 || code == 106 || code == 107 || code == 108 || code == 12 || code == 13 || code == 16;
    }
}
