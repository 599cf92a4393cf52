// Stand-in for the vendor speech SDK's native engine entry (com.lanvatia.AIEngine, a JNI library): there is no
// native engine here, so every option query answers -1 (nothing written).
package com.lanvatia;

public class AIEngine {
    public static final int OPT_GET_VERSION = 1;
    public static final int OPT_GET_MODULES = 2;

    public static int aiengine_opt(long engine, int opt, byte[] data, int size) {
        return -1;
    }
}
