// Stand-in for the repackaged OkHttp 3 fork (zyb.okhttp3): hands on to com.squareup.okhttp3:okhttp 3.14.x.
package zyb.okhttp3;

import okio.ByteString;

public interface WebSocket {
    boolean send(String text);

    boolean send(ByteString bytes);

    boolean close(int code, String reason);
}
