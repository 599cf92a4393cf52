package com.baidu.homework.common.net.parse.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Parses JSON replies into models.
 */
public class JsonParser {

    private static final JsonParser INSTANCE = new JsonParser();
    private final Gson gson = new Gson();

    public static JsonParser getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
