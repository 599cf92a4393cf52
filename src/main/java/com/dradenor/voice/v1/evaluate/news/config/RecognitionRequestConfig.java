package com.dradenor.voice.v1.evaluate.news.config;

import android.content.Context;

/**
 * A request to recognise speech (operation type 1); one listener gets the results and the recorder events.
 */
public class RecognitionRequestConfig extends RequestConfig {
    public EvaluateRequestConfig.Callback recognitionCallback;

    public RecognitionRequestConfig(Context context) {
        super(context);
        setOperationType(1);
    }
}
