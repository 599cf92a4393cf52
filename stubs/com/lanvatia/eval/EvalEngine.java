// Stand-in for the vendor speech SDK's engine handle (com.lanvatia.eval.EvalEngine): holds the native engine.
package com.lanvatia.eval;

import com.lanvatia.eval.core.NativeEngine;

public class EvalEngine {
    private final NativeEngine nativeEngine = new NativeEngine();

    public NativeEngine getNativeEngine() {
        return nativeEngine;
    }
}
