package com.baidu.homework.livecommon.baseroom.util;

import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

/**
 * Room look-ups shared by the room's parts.
 */
public class BaseRoomUtil {

    /**
     * Whether the room of the course and lesson grants the permission (its switch is on).
     */
    public static boolean c(long courseId, long lessonId, RoomPermission permission) {
        TeachingInitroom.SwitchConfigItem item = SwitchUtil.find(courseId, lessonId, permission.configName);
        return item != null && item.status == 1;
    }
}
