package com.baidu.homework.livecommon.baseroom.util;

/**
 * Room look-ups shared by the room's parts.
 */
public class BaseRoomUtil {

    /**
     * Whether the room of the course and lesson grants the permission (its switch is on).
     */
    public static boolean c(long courseId, long lessonId, RoomPermission permission) {
        return RoomCacheUtil.getStatus(courseId, lessonId, permission.configName) == 1;
    }
}
