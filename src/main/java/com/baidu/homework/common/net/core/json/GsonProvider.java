/*
 * Holds one Gson, built when the class loads, and hands that same instance to every caller.
 */
package com.baidu.homework.common.net.core.json;

import com.google.gson.Gson;

/**
 * The app's shared Gson.
 */
public class GsonProvider {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
