package com.android.a;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;

import java.util.List;

/**
 * Obfuscated name of Volley's NetworkResponse (com.android.volley.NetworkResponse), handing on to
 * it; a is its HTTP status code.
 */
public class p extends NetworkResponse {
    public final int a;

    public p(int statusCode, byte[] data, boolean notModified, long networkTimeMs, List<Header> allHeaders) {
        super(statusCode, data, notModified, networkTimeMs, allHeaders);
        this.a = statusCode;
    }
}
