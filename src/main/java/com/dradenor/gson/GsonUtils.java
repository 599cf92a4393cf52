package com.dradenor.gson;

import com.baidu.homework.common.net.core.json.GsonProvider;
import com.google.gson.Gson;

/**
 * JSON conversion with the app's shared Gson.
 */
public class GsonUtils {
    private static final Gson GSON = GsonProvider.getGson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /** The object read from json, or null when json is not one. */
    public static <T> T fromJsonSafe(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
