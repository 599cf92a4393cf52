// Stand-in for the repackaged OkHttp 3 fork (zyb.okhttp3): hands on to com.squareup.okhttp3:okhttp 3.14.x.
package zyb.okhttp3;

public final class Request {
    final okhttp3.Request real;

    Request(okhttp3.Request real) {
        this.real = real;
    }

    /**
     * Unlike OkHttp's Request.Builder, there is no header(), addHeader() or method(), only a URL
     * with GET or POST.
     */
    public static class Builder {
        final okhttp3.Request.Builder real = new okhttp3.Request.Builder();

        public Builder url(String url) {
            real.url(url);
            return this;
        }

        public Builder a(String url) {
            return url(url);
        }

        public Builder url(java.net.URL url) {
            real.url(url);
            return this;
        }

        /** post */
        public Builder a(RequestBody body) {
            real.post(body.toReal());
            return this;
        }

        /** get */
        public Builder a() {
            real.get();
            return this;
        }

        public Request build() {
            return new Request(real.build());
        }

        public Request c() {
            return build();
        }
    }
}
