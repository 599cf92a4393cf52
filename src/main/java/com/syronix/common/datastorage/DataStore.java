package com.syronix.common.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppContextHolder;
import com.tencent.mmkv.MMKV;

/**
 * The app's key-value store; keys are strings or enum constants (stored under their names).
 */
public class DataStore {
    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("DataStore", Context.MODE_PRIVATE);
    }

    /**
     * The default MMKV instance, or null where the native store could not be started.
     */
    public static MMKV getMMKV() {
        try {
            return MMKV.defaultMMKV();
        } catch (Throwable e) {
            return null;
        }
    }

    public static void putBoolean(Object key, boolean value) {
        prefs().edit().putBoolean(String.valueOf(key), value).apply();
    }

    public static boolean getBoolean(Object key) {
        return prefs().getBoolean(String.valueOf(key), false);
    }

    public static void putInt(Object key, int value) {
        prefs().edit().putInt(String.valueOf(key), value).apply();
    }

    public static int getInt(Object key) {
        return prefs().getInt(String.valueOf(key), 0);
    }

    public static void putString(Object key, String value) {
        prefs().edit().putString(String.valueOf(key), value).apply();
    }

    public static String getString(Object key) {
        return prefs().getString(String.valueOf(key), "");
    }
}
