package com.baidu.homework.livecommon.util;

import com.baidu.homework.common.net.core.json.GsonProvider;
import com.google.gson.Gson;

/**
 * The app's shared Gson ({@link GsonProvider}) under the name the live part uses.
 */
public class GsonHolder {

    public static Gson getGson() {
        return GsonProvider.getGson();
    }
}
