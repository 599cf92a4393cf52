package com.syronix.common;

import android.content.Context;

import com.baidu.homework.base.AppContextHolder;

/**
 * The app's key/value cache storage (a preferences file), read and cleared by key.
 */
public class CacheStorage {
    private static android.content.SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("CacheStorage", Context.MODE_PRIVATE);
    }

    public static String getValue(String key) {
        return prefs().getString(key, "");
    }

    public static void removeValue(String key) {
        prefs().edit().remove(key).apply();
    }
}
