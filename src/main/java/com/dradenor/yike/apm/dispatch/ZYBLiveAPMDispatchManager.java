package com.dradenor.yike.apm.dispatch;

import com.syronix.arc.gate.Arc;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the room's APM events to the app log (Arc) in order; stop() sends what is queued and ends the room's run.
 */
public class ZYBLiveAPMDispatchManager {
    private static final ZYBLiveAPMDispatchManager INSTANCE = new ZYBLiveAPMDispatchManager();
    private final List<String> pending = new ArrayList<>();

    public static ZYBLiveAPMDispatchManager getInstance() {
        return INSTANCE;
    }

    public synchronized void dispatch(String event) {
        pending.add(event);
        if (pending.size() >= 20) {
            flush();
        }
    }

    public synchronized void stop() {
        flush();
    }

    private void flush() {
        for (String event : pending) {
            Arc.writeLogWithType("apm", 1, "ZYBLiveAPM", event, "", "", "");
        }
        pending.clear();
    }
}
