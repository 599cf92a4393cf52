/*
 * Creates evaluation voice engines from a request config; init takes a context.
 */
package com.baidu.homework.voice.api;

import android.content.Context;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

public interface IVoiceEngineService {
    IVoiceEngine createEvaluateEngine(RequestConfig config) throws Exception;

    void init(Context context);
}
