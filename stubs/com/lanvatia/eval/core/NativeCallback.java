// Stand-in for the vendor speech SDK's native result callback (com.lanvatia.eval.core.NativeCallback): the engine
// calls run with the session's token, the kind of result and its UTF-8 text.
package com.lanvatia.eval.core;

public interface NativeCallback {
    int TYPE_ERROR = 2;

    int run(byte[] tokenId, int type, byte[] data, int size);
}
