// Stand-in for the repackaged OkHttp 3 fork (zyb.okhttp3) the app was built with: hands on to
// com.squareup.okhttp3:okhttp 3.14.x. Offers both the readable and the short member names the code calls;
// the fork's Cronet switches are no-ops here.
package zyb.okhttp3;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

/**
 * Unlike OkHttp's client, this stub offers no newBuilder(), dispatcher() or connectionPool().
 */
public class OkHttpClient {
    final okhttp3.OkHttpClient real;

    OkHttpClient(okhttp3.OkHttpClient real) {
        this.real = real;
    }

    public Call newCall(Request request) {
        return new Call(real.newCall(request.real));
    }

    public Call a(Request request) {
        return newCall(request);
    }

    public WebSocket newWebSocket(Request request, final WebSocketListener listener) {
        final zyb.okhttp3.b.k.a_2[] holder = new zyb.okhttp3.b.k.a_2[1];
        okhttp3.WebSocket ws = real.newWebSocket(request.real, new okhttp3.WebSocketListener() {
            private WebSocket ws(okhttp3.WebSocket w) {
                synchronized (holder) {
                    if (holder[0] == null) {
                        holder[0] = new zyb.okhttp3.b.k.a_2(w);
                    }
                    return holder[0];
                }
            }

            @Override
            public void onOpen(okhttp3.WebSocket webSocket, okhttp3.Response response) {
                listener.onOpen(ws(webSocket), Response.wrap(response));
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                listener.onMessage(ws(webSocket), text);
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, okio.ByteString bytes) {
                listener.onMessage(ws(webSocket), bytes);
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                listener.onClosing(ws(webSocket), code, reason);
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
                listener.onClosed(ws(webSocket), code, reason);
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, okhttp3.Response response) {
                listener.onFailure(ws(webSocket), t, Response.wrap(response));
            }
        });
        synchronized (holder) {
            if (holder[0] == null) {
                holder[0] = new zyb.okhttp3.b.k.a_2(ws);
            }
            return holder[0];
        }
    }

    /**
     * Offers no writeTimeout(), interceptors or proxy, unlike OkHttp's builder.
     */
    public static class Builder {
        final okhttp3.OkHttpClient.Builder real = new okhttp3.OkHttpClient.Builder();

        /** The fork's switch for Cronet HTTP: no Cronet here. */
        public Builder a(boolean useCronetHttp) {
            return this;
        }

        /** The fork's switch for Cronet WebSocket: no Cronet here. */
        public Builder b(boolean useCronetWebSocket) {
            return this;
        }

        /** connectTimeout */
        public Builder b(long timeout, TimeUnit unit) {
            real.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout */
        public Builder c(long timeout, TimeUnit unit) {
            real.readTimeout(timeout, unit);
            return this;
        }

        public Builder a(SSLSocketFactory factory) {
            // OkHttp throws on a null factory or one whose trust manager it cannot find; this stub
            // catches any RuntimeException and returns the builder as if the call succeeded.
            try {
                real.sslSocketFactory(factory);
            } catch (RuntimeException e) {
                // the platform can't pair this factory with a trust manager: its own stays
            }
            return this;
        }

        public Builder hostnameVerifier(javax.net.ssl.HostnameVerifier verifier) {
            real.hostnameVerifier(verifier);
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(real.build());
        }

        public OkHttpClient a() {
            return build();
        }
    }
}
