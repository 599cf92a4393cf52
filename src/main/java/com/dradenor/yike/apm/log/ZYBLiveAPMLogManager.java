/*
 * Each method formats one event as a single text line and passes it to the dispatch singleton. The
 * dispatcher writes queued lines to the log once twenty are waiting or stop() is called.
 */
package com.dradenor.yike.apm.log;

import com.dradenor.yike.apm.dispatch.ZYBLiveAPMDispatchManager;

import java.util.Map;

/**
 * Builds the room's APM events (signal data, performance situations, leaving the room) and hands them to the
 * dispatcher.
 */
public class ZYBLiveAPMLogManager {
    private static final ZYBLiveAPMLogManager INSTANCE = new ZYBLiveAPMLogManager();

    public static ZYBLiveAPMLogManager getInstance() {
        return INSTANCE;
    }

    /**
     * For example, tag 3, channel 2, data "x" and no extra give "signal tag=3 channel=2 data=x"; a
     * map appends " extra=" and its toString.
     */
    public void generateEventWithSignalingData(String data, int tag, int channelCode, Map<String, String> extra) {
        ZYBLiveAPMDispatchManager.getInstance().dispatch("signal tag=" + tag + " channel=" + channelCode
                + " data=" + data + (extra == null ? "" : " extra=" + extra));
    }

    public void generatePerformanceEventWithSituation(int situation, Map<String, String> data) {
        ZYBLiveAPMDispatchManager.getInstance().dispatch("performance situation=" + situation
                + (data == null ? "" : " data=" + data));
    }

    /**
     * This only queues the event; it is written when the batch fills or the dispatcher is stopped.
     */
    public void userLeaveRoom() {
        ZYBLiveAPMDispatchManager.getInstance().dispatch("leave room");
    }
}
