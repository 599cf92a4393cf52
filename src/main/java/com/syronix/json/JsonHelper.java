/*
 * Parses JSON text into a given class with the app's shared Gson.
 */
package com.syronix.json;

import com.baidu.homework.common.net.core.json.GsonProvider;
import com.google.gson.Gson;

/**
 * JSON text to objects with Gson.
 */
public class JsonHelper {
    private static final Gson GSON = GsonProvider.getGson();

    /**
     * Gson answers null for null or empty input and throws JsonSyntaxException on malformed text.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
