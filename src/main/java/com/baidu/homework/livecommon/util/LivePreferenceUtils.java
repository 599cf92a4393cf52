/*
 * Static pass-throughs to PrefUtils, so live code stores preferences under enum keys. Every put
 * and set overload goes to the single PrefUtils.put. Every getter goes to the matching typed
 * PrefUtils getter. This class adds no defaults, so PrefUtils alone decides what a missing key
 * returns.
 */
package com.baidu.homework.livecommon.util;

import com.baidu.homework.common.utils.PrefUtils;

import java.util.Set;

/**
 * Preferences of the live part, keyed by enum constants (same storage as {@link PrefUtils}).
 */
public class LivePreferenceUtils {

    /**
     * Re-exposes the PrefUtils interface, so key enums can implement it under this class's name.
     */
    public interface DefaultValueInterface extends PrefUtils.DefaultValueInterface {
    }

    public static void putBoolean(Enum<?> key, boolean value) {
        PrefUtils.put(key, value);
    }

    /**
     * The same write as putBoolean; either name stores the value.
     */
    public static void setBoolean(Enum<?> key, boolean value) {
        PrefUtils.put(key, value);
    }

    public static void putInt(Enum<?> key, int value) {
        PrefUtils.put(key, value);
    }

    /**
     * The same write as putInt.
     */
    public static void setInt(Enum<?> key, int value) {
        PrefUtils.put(key, value);
    }

    public static void putLong(Enum<?> key, long value) {
        PrefUtils.put(key, value);
    }

    public static void putString(Enum<?> key, String value) {
        PrefUtils.put(key, value);
    }

    public static void putStringSet(Enum<?> key, Set<String> value) {
        PrefUtils.put(key, value);
    }

    public static void putObject(Enum<?> key, Object value) {
        PrefUtils.put(key, value);
    }

    public static boolean getBoolean(Enum<?> key) {
        return PrefUtils.getBoolean(key);
    }

    public static int getInt(Enum<?> key) {
        return PrefUtils.getInt(key);
    }

    public static long getLong(Enum<?> key) {
        return PrefUtils.getLong(key);
    }

    public static String getString(Enum<?> key) {
        return PrefUtils.getString(key);
    }

    public static Set<String> getStringSet(Enum<?> key) {
        return PrefUtils.getStringSet(key);
    }

    /**
     * The class lets PrefUtils turn the stored value back into the requested type.
     */
    public static <T> T getObject(Enum<?> key, Class<T> cls) {
        return PrefUtils.getObject(key, cls);
    }
}
