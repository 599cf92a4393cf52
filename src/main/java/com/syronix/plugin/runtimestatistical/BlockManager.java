package com.syronix.plugin.runtimestatistical;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Main-thread stalls noted while the app runs; dump() writes them to the log, clear() forgets them.
 */
public class BlockManager {
    private static final List<String> BLOCKS = new ArrayList<>();

    public static synchronized void record(String block) {
        BLOCKS.add(block);
    }

    public static synchronized void dump() {
        for (String b : BLOCKS) {
            Log.w("BlockManager", b);
        }
    }

    public static synchronized void clear() {
        BLOCKS.clear();
    }
}
