package com.baidu.homework.livecommon.cache.offline;

/**
 * State of the offline lesson cache. Entering a room holds the cache's background work back.
 */
public class OfflineCacheManager {

    public static final Companion Companion = new Companion();
    private static final OfflineCacheManager INSTANCE = new OfflineCacheManager();

    private boolean inRoom;

    public static class Companion {
        public OfflineCacheManager getInstance() {
            return INSTANCE;
        }
    }

    public void onEnterRoom() {
        inRoom = true;
    }

    public void onExitRoom() {
        inRoom = false;
    }

    /** Whether lessons are saved for offline viewing: nothing turns it on, so never. */
    public boolean isEnabled() {
        return false;
    }

    /**
     * Whether the room plays a lesson from its offline package. Rooms here are entered online
     * only, so never.
     */
    public boolean isOfflineMode() {
        return false;
    }
}
