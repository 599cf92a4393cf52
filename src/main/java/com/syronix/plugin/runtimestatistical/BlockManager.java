package com.syronix.plugin.runtimestatistical;

/**
 * Stand-in for the stall monitor: main-thread stalls noted while the app runs; dump() writes them to the log,
 * clear() forgets them. No monitor runs here, so there is never one to write or forget.
 */
public class BlockManager {
    public static void dump() {
    }

    public static void clear() {
    }
}
