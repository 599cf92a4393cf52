// Stand-in for the repackaged OkHttp 3 fork (zyb.okhttp3): hands on to com.squareup.okhttp3:okhttp 3.14.x.
package zyb.okhttp3;

public final class MultipartBody {
    /** FORM (multipart/form-data) */
    public static final MediaType e = new MediaType(okhttp3.MultipartBody.FORM);

    public static final class Builder {
        private final okhttp3.MultipartBody.Builder real = new okhttp3.MultipartBody.Builder();

        public Builder setType(MediaType type) {
            real.setType(type.real);
            return this;
        }

        public Builder addFormDataPart(String name, String value) {
            real.addFormDataPart(name, value);
            return this;
        }

        public Builder addFormDataPart(String name, String filename, RequestBody body) {
            real.addFormDataPart(name, filename, body.toReal());
            return this;
        }

        /**
         * OkHttp's build() returns a MultipartBody; this returns a plain RequestBody with no
         * boundary() or parts().
         */
        public RequestBody build() {
            okhttp3.MultipartBody body = real.build();
            return RequestBody.wrap(body, new MediaType(body.contentType()));
        }
    }
}
