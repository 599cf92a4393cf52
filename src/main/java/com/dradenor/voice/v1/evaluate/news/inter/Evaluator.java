package com.dradenor.voice.v1.evaluate.news.inter;

import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

/**
 * One evaluation backend driven by the engine. EVALUATOR_TYPE is 0 for the online evaluator and 1 for the
 * third-party one; EVALUATOR_STATUS is 1 configured, 2 running, 3 final result, 4 error.
 */
public interface Evaluator {
    enum Type {
        EVALUATOR_TYPE,
        EVALUATOR_STATUS
    }

    void applyConfig(GlobalConfig globalConfig, RequestConfig requestConfig);

    void setCallback(EvaluatorCallback callback);

    void start();

    void feed(int packetType, byte[] data, int length);

    void stop();

    void cancel();

    void destroy();

    int getValue(Type type, Object... args);

    int setValue(Type type, Object value);
}
