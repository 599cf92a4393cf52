package com.baidu.homework.common.net.core.json;

/**
 * Reads JSON text into model classes with the shared Gson.
 */
public class JsonConverter {
    private static final JsonConverter INSTANCE = new JsonConverter();

    public static JsonConverter getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return GsonProvider.getGson().fromJson(json, cls);
    }
}
