package com.baidu.homework.livecommon.baseroom.flow.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Memory cache of one kind of room-entry data, one value per lesson (courseId, lessonId).
 */
public class BaseRoomCache<T> {

    private final Map<String, T> values = new HashMap<>();

    private static String key(long courseId, long lessonId) {
        return courseId + "_" + lessonId;
    }

    public synchronized T getValue(long courseId, long lessonId) {
        return values.get(key(courseId, lessonId));
    }

    /** The value, read even when the room step that usually fills it has not run. */
    public synchronized T getValueForce(long courseId, long lessonId) {
        return values.get(key(courseId, lessonId));
    }

    public synchronized void storeValue(long courseId, long lessonId, T value) {
        values.put(key(courseId, lessonId), value);
    }

    public synchronized void clearMemory() {
        values.clear();
    }
}
