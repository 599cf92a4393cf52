// Stand-in for the repackaged OkHttp 3 fork (zyb.okhttp3): hands on to com.squareup.okhttp3:okhttp 3.14.x.
package zyb.okhttp3;

import java.io.Closeable;

/**
 * Unlike OkHttp's Response, no headers(), request() or networkResponse() is offered.
 */
public final class Response implements Closeable {
    final okhttp3.Response real;

    Response(okhttp3.Response real) {
        this.real = real;
    }

    static Response wrap(okhttp3.Response real) {
        return real == null ? null : new Response(real);
    }

    public int code() {
        return real.code();
    }

    public String message() {
        return real.message();
    }

    /** isSuccessful */
    public boolean d() {
        return real.isSuccessful();
    }

    public String header(String name) {
        return real.header(name);
    }

    public okhttp3.ResponseBody body() {
        return real.body();
    }

    public okhttp3.ResponseBody h() {
        return body();
    }

    @Override
    public void close() {
        real.close();
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
