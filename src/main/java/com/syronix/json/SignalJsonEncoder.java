package com.syronix.json;

import com.baidu.homework.common.net.core.json.GsonProvider;
import com.google.gson.Gson;

/**
 * The JSON codec of signal and model data.
 */
public class SignalJsonEncoder {
    private static final Gson GSON = GsonProvider.getGson();

    public static Gson getInstance() {
        return GSON;
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
