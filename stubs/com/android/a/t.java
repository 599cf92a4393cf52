package com.android.a;

import com.android.volley.Request;

/**
 * Obfuscated name of Volley's Request (com.android.volley.Request), handing on to it.
 */
public abstract class t<T> extends Request<T> {
    public t(int method, String url, com.android.volley.Response.ErrorListener listener) {
        super(method, url, listener);
    }
}
