/*
 * Sends an event to NlogStatistics under the item's id, not its label; log, onEvent, sendEvent and
 * a all pass their arguments to logEvent unchanged.
 */
package com.baidu.homework.livecommon.event;

import com.baidu.homework.common.stats.NlogStatistics;

/**
 * Reports statistics events under their ids, with key/value parameters.
 */
public class EventLogger {
    public static void logEvent(EventItem item, String... params) {
        // A null item is dropped without a report, while params go through as given.
        if (item != null) {
            NlogStatistics.onEventParams(item.id, params);
        }
    }

    public static void log(EventItem item, String... params) {
        logEvent(item, params);
    }

    public static void onEvent(EventItem item, String... params) {
        logEvent(item, params);
    }

    public static void sendEvent(EventItem item, String... params) {
        logEvent(item, params);
    }

    public static void a(EventItem item, String... params) {
        logEvent(item, params);
    }
}
