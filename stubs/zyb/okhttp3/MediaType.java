// Stand-in for the repackaged OkHttp 3 fork (zyb.okhttp3): hands on to com.squareup.okhttp3:okhttp 3.14.x.
package zyb.okhttp3;

public final class MediaType {
    final okhttp3.MediaType real;

    MediaType(okhttp3.MediaType real) {
        this.real = real;
    }

    /** parse: null for text that is no media type */
    public static MediaType b(String text) {
        okhttp3.MediaType real = text == null ? null : okhttp3.MediaType.parse(text);
        return real == null ? null : new MediaType(real);
    }
}
