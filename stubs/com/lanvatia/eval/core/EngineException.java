// Stand-in for the vendor speech SDK's engine error (com.lanvatia.eval.core.EngineException).
package com.lanvatia.eval.core;

public class EngineException extends Exception {
    public final int errId;
    public final String error;

    public EngineException(int errId, String error) {
        super(errId + ": " + error);
        this.errId = errId;
        this.error = error;
    }
}
