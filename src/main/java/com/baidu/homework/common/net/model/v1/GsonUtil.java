package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.core.json.GsonProvider;
import com.google.gson.Gson;

/** The Gson the request models are written with. */
public class GsonUtil {

    public static Gson getGson() {
        return GsonProvider.getGson();
    }
}
