// Stand-in for the vendor speech SDK's native engine (com.lanvatia.eval.core.NativeEngine, JNI), held by an
// EvalEngine, which the licence check never lets be made here: there is no engine to run a session.
package com.lanvatia.eval.core;

import android.content.Context;

public class NativeEngine {

    public void start(String param, byte[] outTokenId, NativeCallback callback, Context context) throws EngineException {
        throw new EngineException(1, "no engine");
    }

    public void feed(byte[] data, int size) throws EngineException {
        throw new EngineException(1, "no engine");
    }

    public void stop() throws EngineException {
        throw new EngineException(1, "no engine");
    }

    public void cancel() {
    }
}
