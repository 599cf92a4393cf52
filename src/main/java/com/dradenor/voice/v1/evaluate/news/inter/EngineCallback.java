package com.dradenor.voice.v1.evaluate.news.inter;

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

/**
 * What the engine reports to its caller, on the main thread.
 */
public interface EngineCallback {
    void onReady();

    void onResult(EvaluateResponse response);

    void onResultV2(String result);

    void onError(int errCode, String errMsg);

    void onEnd();

    void onReconnect();
}
