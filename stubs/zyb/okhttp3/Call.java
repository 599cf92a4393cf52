// Stand-in for the repackaged OkHttp 3 fork (zyb.okhttp3): hands on to com.squareup.okhttp3:okhttp 3.14.x.
package zyb.okhttp3;

import java.io.IOException;

/**
 * Unlike OkHttp's Call, this stub has no request(), clone(), isExecuted() or timeout().
 */
public class Call {
    final okhttp3.Call real;

    Call(okhttp3.Call real) {
        this.real = real;
    }

    public void enqueue(final Callback callback) {
        real.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFailure(Call.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                callback.onResponse(Call.this, new Response(response));
            }
        });
    }

    public void a(Callback callback) {
        enqueue(callback);
    }

    public Response execute() throws IOException {
        return new Response(real.execute());
    }

    /** isCanceled */
    public boolean d() {
        return real.isCanceled();
    }

    public void cancel() {
        real.cancel();
    }
}
