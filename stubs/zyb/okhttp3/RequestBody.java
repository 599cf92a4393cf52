// Stand-in for the repackaged OkHttp 3 fork (zyb.okhttp3): hands on to com.squareup.okhttp3:okhttp 3.14.x.
package zyb.okhttp3;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;

public abstract class RequestBody {

    public abstract MediaType contentType();

    public long contentLength() throws IOException {
        return -1;
    }

    public abstract void writeTo(BufferedSink sink) throws IOException;

    /**
     * Unlike OkHttp, create() here takes only a File; OkHttp also builds bodies from a String,
     * byte array or ByteString.
     */
    public static RequestBody create(final MediaType contentType, final File file) {
        return wrap(okhttp3.RequestBody.create(contentType == null ? null : contentType.real, file), contentType);
    }

    static RequestBody wrap(final okhttp3.RequestBody real, final MediaType contentType) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() throws IOException {
                return real.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                real.writeTo(sink);
            }
        };
    }

    okhttp3.RequestBody toReal() {
        final RequestBody body = this;
        return new okhttp3.RequestBody() {
            @Override
            public okhttp3.MediaType contentType() {
                MediaType type = body.contentType();
                return type == null ? null : type.real;
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink);
            }
        };
    }
}
