// Stand-in for the vendor speech SDK's native engine (com.lanvatia.eval.core.NativeEngine, JNI): a plain engine
// that computes its result from the audio it is fed, the count of bytes and frames, reported when the session
// stops. No scoring.
package com.lanvatia.eval.core;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class NativeEngine {
    private NativeCallback callback;
    private byte[] token;
    private long bytes;
    private int frames;
    private boolean running;

    public synchronized void start(String param, byte[] outTokenId, NativeCallback callback, Context context) throws EngineException {
        if (running) {
            throw new EngineException(70001, "a session is running");
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        token = id.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(token, 0, outTokenId, 0, Math.min(token.length, outTokenId.length - 1));
        this.callback = callback;
        bytes = 0;
        frames = 0;
        running = true;
    }

    public synchronized void feed(byte[] data, int size) throws EngineException {
        if (!running) {
            throw new EngineException(70002, "no session");
        }
        bytes += size;
        frames++;
    }

    public void stop() throws EngineException {
        NativeCallback cb;
        byte[] text;
        synchronized (this) {
            if (!running) {
                throw new EngineException(70002, "no session");
            }
            running = false;
            cb = callback;
            text = ("{\"audioBytes\":" + bytes + ",\"frames\":" + frames + "}").getBytes(StandardCharsets.UTF_8);
        }
        if (cb != null) {
            cb.run(token, NativeCallback.TYPE_RESULT, text, text.length);
        }
    }

    public synchronized void cancel() {
        running = false;
    }
}
