/*
 * applyConfig builds the CSC engine and wires its callbacks to whatever EvaluatorCallback is set
 * when they fire. setCallback may come before or after the engine reports ready or an error, and
 * replays that state. mStatus is written by the engine's callbacks, setValue and the lifecycle
 * calls: 1 after configuration, 2 after start, 4 on error. Whether it runs on the device is
 * decided once, by whether a model was passed to the constructor.
 */
package com.dradenor.voice.v1.evaluate.news;

import com.dradenor.voice.audio_model.ModelResRoot;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;
import com.dradenor.voice.v1.evaluate.third.cs.CSC;
import com.lanvatia.eval.f;

/**
 * The third-party (CS) evaluator (EVALUATOR_TYPE 1): runs the vendor engine through CSC, in the cloud, or on the
 * device over a downloaded model. The engine feeds it the encoded audio; its results are held by the engine
 * while an online result may still come.
 */
public class CSEvaluator implements Evaluator {
    private final ModelResRoot mModel;
    private CSC mCSC;
    private RequestConfig mRequestConfig;
    private EvaluatorCallback mCallback;
    /**
     * Remembered so that a callback set after onReady still receives it.
     */
    private volatile boolean ready;
    private volatile int mStatus;
    /**
     * The last error from the engine, copied out through getValue. Empty until one occurs.
     */
    private int errorCode;
    private String errorMsg = "";

    public CSEvaluator() {
        this(null);
    }

    public CSEvaluator(ModelResRoot model) {
        mModel = model;
    }

    private String resultSource() {
        return mModel != null ? EvaluateResponse.RESULT_SOURCE_CS_NATIVE : EvaluateResponse.RESULT_SOURCE_CS_CLOUD;
    }

    @Override
    public void applyConfig(GlobalConfig globalConfig, RequestConfig requestConfig) {
        mRequestConfig = requestConfig;
        mCSC = new CSC();
        // Native mode is on exactly when a model was given.
        mCSC.setUseNative(mModel != null).setOuterFeed(true);
        mCSC.setResultCallBack(new CSC.ResultCallBack() {
            @Override
            public void onReady() {
                ready = true;
                // Read into a local once, so a setCallback(null) between the check and the call
                // cannot clear it.
                EvaluatorCallback cb = mCallback;
                if (cb != null) {
                    cb.onReady(CSEvaluator.this);
                }
            }

            @Override
            public void onResult(f evalResult) {
                EvaluateResponse response = new EvaluateResponse();
                response.resultSource = resultSource();
                response.resultOrigin = evalResult.c();
                response.result.isFinal = evalResult.isLast();
                EvaluatorCallback cb = mCallback;
                if (cb != null) {
                    cb.onResult(CSEvaluator.this, response);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // Status 4 is kept so that setCallback can replay the error.
                mStatus = 4;
                errorCode = errCode;
                errorMsg = errMsg;
                EvaluatorCallback cb = mCallback;
                if (cb != null) {
                    cb.onError(CSEvaluator.this, errCode, errMsg);
                }
            }
        });
        mCSC.onCreateLoad(globalConfig, requestConfig.isChinese, requestConfig.mScoreType == 6, mModel != null ? mModel.resRoot : null);
        mStatus = 1;
    }

    @Override
    public void setCallback(EvaluatorCallback callback) {
        mCallback = callback;
        // an engine that failed to load before the callback was set reports it now
        if (mStatus == 4 && callback != null) {
            callback.onError(this, errorCode, errorMsg);
            return;
        }
        // Any other earlier status, including 2, is reset to 1.
        mStatus = 1;
        // Replays a ready signal that arrived before this callback was set.
        if (ready && callback != null) {
            callback.onReady(this);
        }
    }

    @Override
    public void start() {
        // Before applyConfig there is no engine, and start does nothing.
        if (mCSC == null) {
            return;
        }
        mStatus = 2;
        mCSC.start(mRequestConfig);
    }

    @Override
    public void feed(int packetType, byte[] data, int length) {
        if (mCSC != null && data != null) {
            // Feeds data.length bytes, so callers must pass an array holding just the packet;
            // length and packetType are not used.
            mCSC.feed(data, data.length);
        }
    }

    @Override
    public void stop() {
        if (mCSC != null) {
            mCSC.stop();
        }
    }

    @Override
    public void cancel() {
        // Cancel stops the engine the same way stop does.
        if (mCSC != null) {
            mCSC.stop();
        }
    }

    @Override
    public void destroy() {
        if (mCSC != null) {
            mCSC.onDestroy();
        }
    }

    @Override
    public int getValue(Type type, Object... args) {
        // The value 1 marks the third-party evaluator.
        if (type == Type.EVALUATOR_TYPE) {
            return 1;
        }
        // Any other type returns the status, and a passed EvaluatorInnerObj also receives the last
        // error.
        if (args != null && args.length > 0 && args[0] instanceof EvaluatorInnerObj) {
            ((EvaluatorInnerObj) args[0]).errorCode = errorCode;
            ((EvaluatorInnerObj) args[0]).errorMsg = errorMsg;
        }
        return mStatus;
    }

    @Override
    public int setValue(Type type, Object value) {
        // Only the status can be set; anything else is ignored, and every call returns 0.
        if (type == Type.EVALUATOR_STATUS && value instanceof Integer) {
            mStatus = (Integer) value;
        }
        return 0;
    }
}
