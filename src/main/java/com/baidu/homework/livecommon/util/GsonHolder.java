package com.baidu.homework.livecommon.util;

import com.google.gson.Gson;

/**
 * The one shared Gson instance.
 */
public class GsonHolder {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
