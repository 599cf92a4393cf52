package com.dradenor.voice.v1.evaluate.model_net;

import java.io.Serializable;

/**
 * One scored hypothesis of the evaluation server. Only its status is read by the app; the full reply stays in
 * EvaluateResponse.resultOrigin.
 */
public class Hypotheses implements Serializable {
    public int status;

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "Hypotheses{status=" + status + '}';
    }
}
