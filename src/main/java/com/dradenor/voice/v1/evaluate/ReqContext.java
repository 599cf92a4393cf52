package com.dradenor.voice.v1.evaluate;

/**
 * Per-request state shared by the engine, its evaluators and recorders.
 */
public class ReqContext {
    public int retryCount;
    public boolean isSwitchStatus;
    public final Object readWriteLock = new Object();

    @Override
    public String toString() {
        return "ReqContext{retryCount=" + retryCount + ", isSwitchStatus=" + isSwitchStatus + '}';
    }
}
