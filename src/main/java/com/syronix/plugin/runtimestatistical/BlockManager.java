package com.syronix.plugin.runtimestatistical;

/**
 * Main-thread stalls noted while the app runs; dump() writes them to the log, clear() forgets them. This build
 * has no stall monitor, so there is never one to write or forget.
 */
public class BlockManager {
    public static void dump() {
    }

    public static void clear() {
    }
}
