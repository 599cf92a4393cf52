package com.dradenor.gson;

import com.google.gson.Gson;

/**
 * One shared Gson for JSON conversion.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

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
