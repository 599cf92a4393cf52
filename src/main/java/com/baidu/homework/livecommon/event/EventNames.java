/*
 * Names of statistics events. Each EventItem here uses the same string as label and id, so
 * EventLogger reports it under that name.
 */
package com.baidu.homework.livecommon.event;

/**
 * Statistics events of the app shell and the live pages.
 */
public class EventNames {
    public static final EventItem MMKV_SIZE = new EventItem("MMKV_SIZE", "MMKV_SIZE");
    public static final EventItem PLAYBACK_PAGE_CREATE = new EventItem("PLAYBACK_PAGE_CREATE", "PLAYBACK_PAGE_CREATE");
    public static final EventItem INTERACT_SHOW = new EventItem("INTERACT_SHOW", "INTERACT_SHOW");
    public static final EventItem INTERACT_SHOW_SUCCESS = new EventItem("INTERACT_SHOW_SUCCESS", "INTERACT_SHOW_SUCCESS");
    public static final EventItem AD_PLAYED_PREPARE = new EventItem("AD_PLAYED_PREPARE", "AD_PLAYED_PREPARE");
    public static final EventItem AD_PLAYED_LIVING = new EventItem("AD_PLAYED_LIVING", "AD_PLAYED_LIVING");

    /**
     * CoursePage holds a plain string, not an EventItem, so it goes to name-based reporters such
     * as EventReporter.report, not to EventLogger.
     */
    public static class CoursePage {
        public static final String SHOW = "CoursePage_SHOW";
    }
}
