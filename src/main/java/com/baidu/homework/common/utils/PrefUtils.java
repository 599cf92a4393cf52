/*
 * Stores and reads SharedPreferences values keyed by an enum constant's name, in a file chosen by
 * prefs(). put picks the typed editor call from the value's runtime type, saves other objects as
 * Gson JSON and removes the entry for null; every put and set alias forwards to it. Readers go
 * through raw(), which returns the stored object or, when the key is absent, the enum's default.
 * They then coerce it with a zero, false, empty or null fallback. getObject repeats raw's lookup
 * so it can parse JSON back into a class.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.net.core.json.GsonProvider;

import java.util.Set;

/**
 * Preferences keyed by enum constants. A key's enum (a {@link DefaultValueInterface}) names the file and gives the
 * value read while nothing is stored. Values of other types are stored as JSON.
 */
public class PrefUtils {
    public interface DefaultValueInterface {
        String getNameSpace();

        Object getDefaultValue();
    }

    static SharedPreferences prefs(Enum<?> key) {
        // Enums that don't implement DefaultValueInterface share one file named after their
        // declaring class's simple name.
        String ns = key instanceof DefaultValueInterface ? ((DefaultValueInterface) key).getNameSpace()
                : key.getDeclaringClass().getSimpleName();
        return AppContextHolder.getContext().getSharedPreferences(ns, Context.MODE_PRIVATE);
    }

    static Object defaultValue(Enum<?> key) {
        // Other enums have no default, so reading an absent key sees null.
        return key instanceof DefaultValueInterface ? ((DefaultValueInterface) key).getDefaultValue() : null;
    }

    public static void put(Enum<?> key, Object value) {
        SharedPreferences.Editor editor = prefs(key).edit();
        String name = key.name();
        if (value == null) {
            // Removing the key makes later reads fall back to the default value.
            editor.remove(name);
        } else if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(name, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(name, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(name, (Float) value);
        } else if (value instanceof String) {
            editor.putString(name, (String) value);
        } else if (value instanceof Set) {
            // Any Set is stored as a string set. The unchecked cast assumes its elements are
            // strings.
            @SuppressWarnings("unchecked") Set<String> set = (Set<String>) value;
            editor.putStringSet(name, set);
        } else {
            // Other types are saved as Gson JSON text, which getObject parses back.
            editor.putString(name, GsonProvider.getGson().toJson(value));
        }
        // apply updates the in-memory values at once and writes to disk asynchronously.
        editor.apply();
    }

    public static void set(Enum<?> key, Object value) {
        put(key, value);
    }

    public static void setValue(Enum<?> key, Object value) {
        put(key, value);
    }

    public static void putBoolean(Enum<?> key, boolean value) {
        put(key, value);
    }

    public static void setBoolean(Enum<?> key, boolean value) {
        put(key, value);
    }

    public static void putString(Enum<?> key, String value) {
        put(key, value);
    }

    public static void setString(Enum<?> key, String value) {
        put(key, value);
    }

    public static void putPicture(Enum<?> key, Object picture) {
        put(key, picture);
    }

    private static Object raw(Enum<?> key) {
        SharedPreferences p = prefs(key);
        // contains decides between the stored value and the default. getAll returns the value in
        // its stored type, for example an Integer after putInt.
        return p.contains(key.name()) ? p.getAll().get(key.name()) : defaultValue(key);
    }

    public static boolean getBoolean(Enum<?> key) {
        Object v = raw(key);
        // A Boolean is returned as it is. Any other value is parsed from its text, so the String
        // "true" gives true but the Integer 1 gives false.
        return v instanceof Boolean ? (Boolean) v : v != null && Boolean.parseBoolean(String.valueOf(v));
    }

    public static int getInt(Enum<?> key) {
        Object v = raw(key);
        if (v instanceof Number) {
            // Any stored number is narrowed: a Float 2.9 gives 2, and a Long 5000000000 keeps its
            // low 32 bits, 705032704.
            return ((Number) v).intValue();
        }
        try {
            // Text is parsed as a decimal whole number; text like "2.5" gives 0.
            return v == null ? 0 : Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long getLong(Enum<?> key) {
        Object v = raw(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return v == null ? 0L : Long.parseLong(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static String getString(Enum<?> key) {
        Object v = raw(key);
        if (v == null) {
            // An absent key with no default gives the empty string, not null.
            return "";
        }
        // Non-string values come back as JSON text, e.g. a stored Integer 3 gives "3".
        return v instanceof String ? (String) v : GsonProvider.getGson().toJson(v);
    }

    public static String get(Enum<?> key) {
        return getString(key);
    }

    public static String getValue(Enum<?> key) {
        return getString(key);
    }

    @SuppressWarnings("unchecked")
    public static Set<String> getStringSet(Enum<?> key) {
        Object v = raw(key);
        // Null when the value is absent or not a Set.
        return v instanceof Set ? (Set<String>) v : null;
    }

    public static <T> T getObject(Enum<?> key, Class<T> cls) {
        SharedPreferences p = prefs(key);
        if (!p.contains(key.name())) {
            Object d = defaultValue(key);
            // With nothing stored, the default is returned only if it is already an instance of
            // cls; it is never parsed.
            return cls.isInstance(d) ? cls.cast(d) : null;
        }
        Object v = p.getAll().get(key.name());
        // A value stored with a typed put, such as a String, is returned directly when cls
        // matches.
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        try {
            // Otherwise the stored text is parsed as JSON into cls, and any runtime parse failure
            // gives null.
            return GsonProvider.getGson().fromJson(String.valueOf(v), cls);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
