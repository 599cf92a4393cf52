package com.baidu.homework.common.net.model.v1;

import com.google.gson.Gson;

/** The Gson the request models are written with. */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
