/*
 * Turns reply text into model objects by handing it to the shared Gson from GsonProvider. One
 * instance is created eagerly and shared by all callers.
 */
package com.baidu.homework.common.net.parse.json;

import com.baidu.homework.common.net.core.json.GsonProvider;

import java.lang.reflect.Type;

/**
 * Parses JSON replies into models.
 */
public class JsonParser {

    private static final JsonParser INSTANCE = new JsonParser();

    public static JsonParser getInstance() {
        return INSTANCE;
    }

    /**
     * The Type form serves generic targets such as a list of a model; Gson returns null for null
     * or empty json.
     */
    public <T> T fromJson(String json, Type type) {
        return GsonProvider.getGson().fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return GsonProvider.getGson().fromJson(json, cls);
    }
}
