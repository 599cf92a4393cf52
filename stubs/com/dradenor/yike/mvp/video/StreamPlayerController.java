package com.dradenor.yike.mvp.video;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the mixed room's stream player (the vendor live-stream player, not available): it
 * keeps the listeners the room adds, with no media.
 */
public class StreamPlayerController {

    public final Map<Integer, Object> listeners = new LinkedHashMap<>();

    public void removeListernr(int key) {
        listeners.remove(key);
    }
}
