package com.dradenor.yike.mvp.offline.repository.cache;

import com.dradenor.yike.mvp.offline.model.OfflineListItem;

import java.util.ArrayList;

/**
 * The offline course list kept in memory, and the course last opened from it.
 */
public class OfflineCache {
    private static final OfflineCache INSTANCE = new OfflineCache();

    public volatile ArrayList<OfflineListItem> list;
    public volatile OfflineListItem clickItem;

    public static OfflineCache getInstance() {
        return INSTANCE;
    }

    public void initData(ArrayList<OfflineListItem> list) {
        this.list = list;
    }
}
