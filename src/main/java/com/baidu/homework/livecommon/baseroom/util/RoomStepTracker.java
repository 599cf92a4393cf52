package com.baidu.homework.livecommon.baseroom.util;

import android.os.SystemClock;

import java.util.EnumMap;
import java.util.Map;

/**
 * Times of the entry points of the lesson being entered. Recording a lesson alone starts a new
 * entry.
 */
public class RoomStepTracker {

    private static long lessonId;
    private static final Map<TimingPoint, Long> times = new EnumMap<>(TimingPoint.class);

    public static synchronized void record(long lessonId) {
        RoomStepTracker.lessonId = lessonId;
        times.clear();
    }

    public static synchronized void record(long lessonId, TimingPoint point) {
        if (RoomStepTracker.lessonId != lessonId) {
            record(lessonId);
        }
        times.put(point, SystemClock.elapsedRealtime());
    }
}
