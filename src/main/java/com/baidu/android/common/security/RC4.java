/*
 * Runs the RC4 key schedule on the key's UTF-8 bytes, which leaves a permuted 256-byte state.
 */
package com.baidu.android.common.security;

import java.nio.charset.StandardCharsets;

/**
 * RC4 stream cipher keyed by a string.
 */
public class RC4 {
    private final byte[] state = new byte[256];

    public RC4(String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < 256; i++) {
            state[i] = (byte) i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            // Key bytes repeat cyclically through i % k.length, and & 0xff keeps j in 0..255 and
            // reads the bytes as unsigned.
            j = (j + (state[i] & 0xff) + (k[i % k.length] & 0xff)) & 0xff;
            byte t = state[i];
            state[i] = state[j];
            state[j] = t;
        }
    }
}
