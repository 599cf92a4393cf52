package com.dradenor.voice.v1.evaluate.news.config;

import android.content.Context;

import com.dradenor.voice.v1.evaluate.news.inter.EngineCallback;
import com.dradenor.voice.v1.evaluate.news.inter.RecorderCallback;

/**
 * A request to evaluate speech against a reference text; one listener gets the results and the recorder events.
 */
public class EvaluateRequestConfig extends RequestConfig {
    public interface Callback extends EngineCallback, RecorderCallback {
    }

    public Callback evaluateCallback;

    public EvaluateRequestConfig(Context context) {
        super(context);
        setOperationType(0);
    }
}
