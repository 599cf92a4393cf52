/*
 * Holds one shared map from entry name to update item that all callers read and write through the
 * same instance; merging, lookup and clearing all lock on that instance, and a merged name
 * replaces any earlier item under it.
 */
package com.baidu.homework.activity.live.update;

import java.util.HashMap;
import java.util.Map;

/**
 * The app-update states the server sent, by entry name; cleared at each launch.
 */
public class AppUpdateStoreInfo {
    private static final AppUpdateStoreInfo INSTANCE = new AppUpdateStoreInfo();

    public Map<String, AppUpdateStoreItem> storeUpdateInfo = new HashMap<>();

    public static AppUpdateStoreInfo getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        storeUpdateInfo.clear();
    }

    public synchronized void storeUpdateInfoNew(AppUpdateStoreInfo info) {
        if (info != null && info.storeUpdateInfo != null) {
            // putAll keeps names the new info lacks, so only clear() removes entries.
            storeUpdateInfo.putAll(info.storeUpdateInfo);
        }
    }

    public synchronized AppUpdateStoreItem getUpdateInfo(String name) {
        return name == null ? null : storeUpdateInfo.get(name);
    }
}
