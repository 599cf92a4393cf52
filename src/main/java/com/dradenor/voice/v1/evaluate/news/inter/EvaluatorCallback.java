/*
 * How an evaluator reports back to the engine. Each call names the evaluator, so one callback can
 * serve several evaluators.
 */
package com.dradenor.voice.v1.evaluate.news.inter;

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

public interface EvaluatorCallback {
    void onReady(Evaluator evaluator);

    void onResult(Evaluator evaluator, EvaluateResponse response);

    void onResultV2(Evaluator evaluator, EvaluateResponse response, String result);

    void onError(Evaluator evaluator, int errCode, String errMsg);

    void onEnd(Evaluator evaluator, int endCode);
}
