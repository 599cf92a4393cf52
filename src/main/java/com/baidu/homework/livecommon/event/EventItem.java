package com.baidu.homework.livecommon.event;

/**
 * A statistics event: its readable label and its id.
 */
public class EventItem {
    public final String label;
    public final String id;

    public EventItem(String label, String id) {
        this.label = label;
        this.id = id;
    }
}
