/*
 * Holds the SSR room's statistics event items and forwards each event, with its optional string
 * parameters, to EventLogger.
 */
package com.dradenor.yike.mvp.ssr.utils;

import com.baidu.homework.livecommon.event.EventItem;
import com.baidu.homework.livecommon.event.EventLogger;

/** Statistics events of the SSR room. */
public class SsrEvent {

    public static final EventItem YK_N425_1_3 = new EventItem("YK_N425_1_3", "YK_N425_1_3");

    public static void onEvent(EventItem item, String... params) {
        EventLogger.onEvent(item, params);
    }
}
