/*
 * A shared cache of TeachingInitroom answers keyed by lesson, from which RoomData and
 * RoomDataStore find the lesson's rooms.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

public class InitRoomCache extends BaseRoomCache<TeachingInitroom> {

    private static final InitRoomCache INSTANCE = new InitRoomCache();

    public static InitRoomCache getInstance() {
        return INSTANCE;
    }

    /**
     * getValue_2, getValue2 and getTeachingInitroom all return what getValue returns: the lesson's
     * stored TeachingInitroom, or null.
     */
    public TeachingInitroom getValue_2(long courseId, long lessonId) {
        return getValue(courseId, lessonId);
    }

    public TeachingInitroom getValue2(long courseId, long lessonId) {
        return getValue(courseId, lessonId);
    }

    public TeachingInitroom getTeachingInitroom(long courseId, long lessonId) {
        return getValue(courseId, lessonId);
    }
}
