package com.baidu.homework.common.camera.util;

import com.baidu.homework.common.camera.read.CameraEvents;
import com.baidu.homework.livecommon.event.EventItem;

/**
 * Reports a camera event with no parameters, through {@link CameraEvents}.
 */
public class CameraEventReporter {
    public static void report(EventItem item) {
        CameraEvents.reportEvent(item);
    }
}
