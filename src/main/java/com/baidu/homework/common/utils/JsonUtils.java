package com.baidu.homework.common.utils;

import com.baidu.homework.common.net.core.json.GsonProvider;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtils {
    /** The JSON array as a list of cls, or null when json is not such an array. */
    public static <T> List<T> parseList(String json, Class<T> cls) {
        try {
            return GsonProvider.getGson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
