package com.android.a;

import com.android.volley.VolleyError;

/**
 * Obfuscated name of Volley's VolleyError (com.android.volley.VolleyError), handing on to it; b is
 * its network response.
 */
public class aa extends VolleyError {
    public final p b;

    public aa(p response) {
        super(response);
        this.b = response;
    }
}
