package com.baidu.homework.livecommon.cache;

import android.content.Context;

import com.baidu.homework.base.AppContextHolder;

/**
 * Remembers the picture taken for a live interaction, by interaction id.
 */
public class LiveCacheHelper {
    private static android.content.SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("LiveCacheImage", Context.MODE_PRIVATE);
    }

    public static void saveCacheImage(String interactId, String path) {
        prefs().edit().putString(interactId, path).apply();
    }
}
