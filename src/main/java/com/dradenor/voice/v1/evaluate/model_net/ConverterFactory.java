/*
 * covert copies the header fields of a parsed server message into the response. It then turns each
 * raw hypothesis into a Hypotheses object wrapped in a HypothesesEntity.
 */
package com.dradenor.voice.v1.evaluate.model_net;

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Copies server messages into the EvaluateResponse handed to the engine's caller.
 */
public class ConverterFactory {
    public static void covert(Gson gson, EvaluateResult from, EvaluateResponse to) {
        to.status = from.status;
        to.segment = from.segment;
        to.id = from.id;
        to.type = from.type;
        // getResult never returns null, so a message without a result yields isFinal false and no
        // hypotheses.
        EvaluateResult.Result result = from.getResult();
        to.result.isFinal = result.isFinalX();
        if (result.hypotheses != null) {
            for (JsonElement element : result.hypotheses) {
                // Each element is parsed on its own; only the fields Hypotheses declares are kept.
                addHypotheses(to, gson.fromJson(element, Hypotheses.class));
            }
        }
    }

    public static void addHypotheses(EvaluateResponse to, Hypotheses hypotheses) {
        EvaluateResponse.ResultEntity.HypothesesEntity entity = new EvaluateResponse.ResultEntity.HypothesesEntity();
        entity.hypotheses = hypotheses;
        // Appends, so repeated calls on one response accumulate entries.
        to.result.hypotheses.add(entity);
    }
}
