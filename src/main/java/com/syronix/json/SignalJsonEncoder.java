package com.syronix.json;

import com.google.gson.Gson;

/**
 * The JSON codec of signal and model data.
 */
public class SignalJsonEncoder {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
