/*
 * Stores objects as Gson JSON strings. putObject and getObject use the private "live_preference"
 * SharedPreferences, while save writes the same JSON through DataStore, which getObject does not
 * read.
 */
package com.baidu.homework.livecommon.baseroom.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.util.GsonHolder;

/**
 * Objects stored as JSON under a string key.
 */
public class PreferenceUtil {
    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("live_preference", Context.MODE_PRIVATE);
    }

    public static void putObject(String key, Object value) {
        // Storing null puts a null string, which SharedPreferences treats as removing the key, so
        // getObject then returns null; apply writes in the background.
        prefs().edit().putString(key, value == null ? null : GsonHolder.getGson().toJson(value)).apply();
    }

    /** Stores the object as JSON in the app's DataStore under key (read back with DataStore.getString). */
    public static void save(String key, Object value) {
        com.syronix.common.datastorage.DataStore.putString(key, value == null ? null : GsonHolder.getGson().toJson(value));
    }

    public static <T> T getObject(String key, Class<T> cls) {
        String json = prefs().getString(key, null);
        if (json == null) {
            return null;
        }
        // JSON that is malformed or doesn't fit cls gives null instead of an exception, the same
        // result as a missing key.
        try {
            return GsonHolder.getGson().fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
