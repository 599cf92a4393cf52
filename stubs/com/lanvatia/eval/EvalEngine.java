// Stand-in for the vendor speech SDK's engine handle (com.lanvatia.eval.EvalEngine, short name b_2): only the
// vendor's licensed creation makes one, and that licence check always refuses here (see b_2), so none is made.
package com.lanvatia.eval;

import com.lanvatia.eval.core.NativeEngine;

public class EvalEngine {
    private final NativeEngine nativeEngine = new NativeEngine();

    private EvalEngine() {
    }

    public NativeEngine getNativeEngine() {
        return nativeEngine;
    }
}
