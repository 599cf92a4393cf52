package com.baidu.homework.voice.api;

import android.content.Context;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

public interface IVoiceEngineService {
    a_2 createEvaluateEngine(RequestConfig config) throws Exception;

    void init(Context context);
}
