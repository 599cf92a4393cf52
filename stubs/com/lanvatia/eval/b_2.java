// Stand-in for the vendor speech evaluation engine (com.lanvatia.eval.b_2, a native engine behind the vendor's
// licence check). The licence check stays in force: creating an engine always fails, so no engine exists and the
// session calls below are never reached.
package com.lanvatia.eval;

import android.content.Context;

import org.json.JSONObject;

public class b_2 {

    /** Creation callback. */
    public interface a_2 {
        void onSuccess(b_2 engine);

        void onFail(k ret);
    }

    private b_2() {
    }

    /** Creates an engine: always refused, as the licence check refuses without the vendor's licence. */
    public static void a(Context context, JSONObject cfg, a_2 callback) {
        callback.onFail(new k(RetValue.error(1, "licence check refused")));
    }

    /** Starts a session. */
    public k a(Context context, com.lanvatia.eval.a_2 source, StringBuilder userContext, JSONObject cfg, g callback) {
        return new k(1, "no engine");
    }

    /** Feeds audio. */
    public k a(byte[] data, int size) {
        return new k(1, "no engine");
    }

    /** Stops the session. */
    public k a() {
        return new k(1, "no engine");
    }

    /** Cancels the session. */
    public void b() {
    }

    /** Releases the engine. */
    public void c() {
    }
}
