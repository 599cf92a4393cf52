// Stand-in for the vendor speech evaluation engine (com.lanvatia.eval.b_2, a native engine): a plain engine that
// lets the caller's code run. Creating it needs the vendor's provision file (cfg "provision", a path); without one
// it fails, as the vendor's licence check does. A session computes its result from the audio it is fed: the count of
// bytes and chunks, reported when the session stops. No scoring.
package com.lanvatia.eval;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class b_2 {

    /** Creation callback. */
    public interface a_2 {
        void onSuccess(b_2 engine);

        void onFail(k ret);
    }

    private g callback;
    private String userContext;
    private String recFilePath;
    private long bytes;
    private int chunks;
    private boolean running;
    private boolean released;

    public static void a(Context context, JSONObject cfg, a_2 callback) {
        String provision = cfg == null ? null : cfg.optString("provision", null);
        if (provision == null || provision.length() == 0 || !new File(provision).isFile()) {
            callback.onFail(new k(RetValue.error(1, "no provision file")));
            return;
        }
        callback.onSuccess(new b_2());
    }

    /** Starts a session. */
    public synchronized k a(Context context, com.lanvatia.eval.a_2 source, StringBuilder userContext, JSONObject cfg, g callback) {
        if (released) {
            return new k(2, "engine released");
        }
        this.callback = callback;
        this.userContext = userContext.toString();
        this.recFilePath = source instanceof com.lanvatia.eval.a_2.a_3 && ((com.lanvatia.eval.a_2.a_3) source).a.e != null
                ? ((com.lanvatia.eval.a_2.a_3) source).a.e.getAbsolutePath() : null;
        bytes = 0;
        chunks = 0;
        running = true;
        return new k(0, null);
    }

    /** Feeds audio. */
    public synchronized k a(byte[] data, int size) {
        if (!running) {
            return new k(3, "no session");
        }
        bytes += Math.min(size, data.length);
        chunks++;
        return new k(0, null);
    }

    /** Stops the session and reports its result. */
    public k a() {
        g cb;
        f result;
        synchronized (this) {
            if (!running) {
                return new k(3, "no session");
            }
            running = false;
            JSONObject text = new JSONObject();
            try {
                text.put("audioBytes", bytes);
                text.put("chunks", chunks);
            } catch (JSONException e) {
                return new k(4, e.getMessage());
            }
            cb = callback;
            result = new f(userContext, EvalResult.ResultType.RESULT, text.toString(), recFilePath, true);
        }
        if (cb != null) {
            cb.onEvalResult(userContext, result);
        }
        return new k(0, null);
    }

    /** Cancels the session. */
    public synchronized void b() {
        running = false;
    }

    /** Releases the engine. */
    public synchronized void c() {
        running = false;
        released = true;
    }
}
