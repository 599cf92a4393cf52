/*
 * Sends the show and close events of an attention toast through the event logger. Each event
 * carries the toast's scene number and the shared static AI version string.
 */
package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.util;

import com.baidu.homework.livecommon.event.EventItem;
import com.baidu.homework.livecommon.event.EventLogger;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.MessageInfo;

/**
 * Statistics of the attention toasts: shown and closed by the student, with the AI version.
 */
public class IntelligentNlogUtils {
    /**
     * Shared by every caller. It stays empty until something assigns it, and its current value
     * goes into each event.
     */
    public static String AIVersion = "";

    private static final EventItem SHOW = new EventItem("INTELLIGENT_SHOW", "INTELLIGENT_SHOW");
    private static final EventItem CLOSE = new EventItem("INTELLIGENT_CLOSE", "INTELLIGENT_CLOSE");

    public static void intellgentShowNlog(MessageInfo info) {
        log(SHOW, info);
    }

    public static void intellgentCloseClickNlog(MessageInfo info) {
        log(CLOSE, info);
    }

    private static void log(EventItem item, MessageInfo info) {
        // A null toast logs nothing.
        if (info != null) {
            EventLogger.log(item, "sceneType", String.valueOf(info.sceneType), "aiVersion", AIVersion);
        }
    }
}
