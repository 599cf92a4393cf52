/*
 * Saves and reads switch values as strings in the private preferences file "GtcSwitchStore", keyed
 * by each GtcSwitchKeys constant's key, so they outlast a restart.
 */
package com.baidu.homework.livecommon.switches;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppContextHolder;

/**
 * The class-page switch values last received, kept across starts.
 */
public class GtcSwitchStore {
    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("GtcSwitchStore", Context.MODE_PRIVATE);
    }

    public static void set(GtcSwitchKeys key, String value) {
        prefs().edit().putString(key.key, value).apply();
    }

    public static String get(GtcSwitchKeys key) {
        // A key that was never set gives null.
        return prefs().getString(key.key, null);
    }
}
