package com.syronix.common.datastorage;

import android.content.Context;

/**
 * Whether the user refused the storage permission (so that asking again must go through the
 * system settings), kept in the app's preferences.
 */
public class StorageStore {
    private static final String PREFS = "storage_store";
    private static final String KEY_REFUSED = "storage_permission_refused";

    public static boolean getBoolean(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_REFUSED, false);
    }

    public static void setBoolean(Context context, boolean refused) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_REFUSED, refused).apply();
    }
}
