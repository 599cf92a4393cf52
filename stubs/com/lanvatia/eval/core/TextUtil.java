// Stand-in for the vendor speech SDK's text helper (com.lanvatia.eval.core.TextUtil): UTF-8 text out of the
// byte buffers its native calls fill.
package com.lanvatia.eval.core;

import java.nio.charset.StandardCharsets;

public class TextUtil {
    /** The first length bytes as text; "" for a length of 0 or less (nothing written). */
    public static String fromBytes(byte[] bytes, int length) {
        if (bytes == null || length <= 0) {
            return "";
        }
        return new String(bytes, 0, Math.min(length, bytes.length), StandardCharsets.UTF_8);
    }

    /** The text up to the first zero byte. */
    public static String fromCString(byte[] bytes) {
        int n = 0;
        while (n < bytes.length && bytes[n] != 0) {
            n++;
        }
        return fromBytes(bytes, n);
    }
}
