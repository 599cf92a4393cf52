package com.tencent.tauth;

import android.content.Context;

/**
 * Stand-in for the QQ open SDK's entry class (not served by any registry): keeps the app id; no QQ client is
 * reached, so the permission flag the app sets changes nothing.
 */
public class Tencent {
    private static Tencent instance;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static synchronized Tencent createInstance(String appId, Context context, String authority) {
        if (instance == null || !instance.appId.equals(appId)) {
            instance = new Tencent(appId);
        }
        return instance;
    }

    public static void setIsPermissionGranted(boolean granted) {
    }
}
