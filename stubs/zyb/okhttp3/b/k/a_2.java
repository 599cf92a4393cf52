// Stand-in for the fork's internal WebSocket class (zyb.okhttp3.b.k.a_2, OkHttp's RealWebSocket): wraps
// com.squareup.okhttp3:okhttp 3.14.x's RealWebSocket; a(Exception, Response) is its failWebSocket.
package zyb.okhttp3.b.k;

import okhttp3.internal.ws.RealWebSocket;
import okio.ByteString;
import zyb.okhttp3.Response;
import zyb.okhttp3.WebSocket;

public class a_2 implements WebSocket {
    private final okhttp3.WebSocket real;

    public a_2(okhttp3.WebSocket real) {
        this.real = real;
    }

    @Override
    public boolean send(String text) {
        return real.send(text);
    }

    @Override
    public boolean send(ByteString bytes) {
        return real.send(bytes);
    }

    @Override
    public boolean close(int code, String reason) {
        return real.close(code, reason);
    }

    /** Fails the socket: the listener gets onFailure with this exception. */
    public void a(Exception e, Response response) {
        if (real instanceof RealWebSocket) {
            ((RealWebSocket) real).failWebSocket(e, null);
        }
    }
}
