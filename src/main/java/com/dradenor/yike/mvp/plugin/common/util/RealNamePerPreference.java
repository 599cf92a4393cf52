package com.dradenor.yike.mvp.plugin.common.util;

import com.syronix.common.datastorage.DataStore;

/**
 * The student's real name as entered in the room, kept in the app's DataStore.
 */
public class RealNamePerPreference {

    public static final String KEY_REAL_NAME = "live_real_name";

    public static String getRealname() {
        String name = DataStore.getString(KEY_REAL_NAME);
        return name == null ? "" : name;
    }
}
