/*
 * On leaving the live pages, logs the exit and tells the offline cache manager that the room was
 * exited.
 */
package com.syronix.airclass.live.process;

import com.baidu.homework.livecommon.cache.offline.OfflineCacheManager;
import com.dradenor.communication.core.YKPocess;

/**
 * Leaving the live process's pages.
 */
public class LiveProcessHelper {

    public static void onExit() {
        YKPocess.L.e("LiveProcessHelper", "onExit");
        OfflineCacheManager.Companion.getInstance().onExitRoom();
    }
}
