/*
 * Wraps another request body and keeps its type and length. While writing, it passes every byte
 * through a forwarding sink that adds up what was written and tells the listener after each write.
 */
package com.baidu.homework.upload;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import zyb.okhttp3.MediaType;
import zyb.okhttp3.RequestBody;

/**
 * A request body that reports, while it is written, how many of its bytes have gone out.
 */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(long currentBytes, long contentLength, boolean done);
    }

    private final RequestBody body;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // This length is read once, before writing. Done is true only when the running total
        // equals it: 10240 bytes written as 8192 then 2048 report false, then true.
        final long length = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                listener.onProgress(written, length, written == length);
            }
        });
        body.writeTo(counting);
        // The buffered wrapper may still hold bytes; without this flush they would not reach the
        // sink, and the last progress call would not happen.
        counting.flush();
    }
}
