package com.dradenor.yike.mvp.util;

import android.content.Context;

import com.syronix.common.datastorage.DataStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Player configuration kept in the app's DataStore: whether the updated player, its cache and the
 * Vivo room page are used, and the gray lists of users and phones. Unset values are off / empty.
 */
public class PlayerConfigUtil {

    public static final String KEY_UPDATE_PLAYER = "player_config_update_player";
    public static final String KEY_PLAYER_CACHE = "player_config_player_cache";
    public static final String KEY_VIVO_ACTIVITY = "player_config_vivo_activity";

    public static Boolean isUpdatePlayerConfig;
    private static boolean usePlayerCache;
    private static boolean useVivoActivity;
    private static final List<Long> grayUidList = new ArrayList<>();
    private static final List<String> grayPhoneList = new ArrayList<>();

    public static void setValue() {
        try {
            isUpdatePlayerConfig = DataStore.getBoolean(KEY_UPDATE_PLAYER);
            usePlayerCache = DataStore.getBoolean(KEY_PLAYER_CACHE);
            useVivoActivity = DataStore.getBoolean(KEY_VIVO_ACTIVITY);
        } catch (RuntimeException e) {
            isUpdatePlayerConfig = false;
        }
    }

    public static boolean getIsUseUpdatePlayer(String channel) {
        return isUpdatePlayerConfig != null && isUpdatePlayerConfig;
    }

    public static boolean getIsUsePlayerCache(String channel) {
        return usePlayerCache;
    }

    public static boolean getIsUseVivoActivity(Context context) {
        return useVivoActivity;
    }

    public static List<Long> getGrayUidList() {
        return grayUidList;
    }

    public static List<String> getGrayPhoneList() {
        return grayPhoneList;
    }
}
