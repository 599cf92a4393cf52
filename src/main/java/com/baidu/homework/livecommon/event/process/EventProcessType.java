package com.baidu.homework.livecommon.event.process;

import com.baidu.homework.livecommon.event.EventItem;

/**
 * Events of the steps a room goes through.
 */
public class EventProcessType {
    public static final EventItem PLAYER_READY = new EventItem("PLAYER_READY", "PLAYER_READY");
}
