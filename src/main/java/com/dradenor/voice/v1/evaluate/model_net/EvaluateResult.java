/*
 * Gson fills these fields from a message, and getResult shields callers from a missing result
 * object.
 */
package com.dradenor.voice.v1.evaluate.model_net;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One WebSocket message of the V1 evaluation server:
 * {"status":0,"segment":0,"id":"..","type":"..","result":{"final":true,"hypotheses":[..]}}.
 */
public class EvaluateResult {
    public int status;
    public int segment;
    public String id;
    public String type;
    public Result result;

    public int getStatus() {
        return status;
    }

    public Result getResult() {
        // When absent, each call gives a fresh empty Result: finalX false, hypotheses null.
        return result != null ? result : new Result();
    }

    public static class Result {
        /**
         * "final" is a reserved word in Java, so the field takes another name.
         */
        @SerializedName("final")
        public boolean finalX;
        /**
         * Kept as raw JSON so each element can be parsed later.
         */
        public List<JsonElement> hypotheses;

        public boolean isFinalX() {
            return finalX;
        }
    }
}
