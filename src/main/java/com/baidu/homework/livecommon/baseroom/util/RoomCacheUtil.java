package com.baidu.homework.livecommon.baseroom.util;

import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

/**
 * Reads a room config of a lesson from its cached room data.
 */
public class RoomCacheUtil {

    /** The status of the config named key (see RoomConfigKey); 0 when the room data has none. */
    public static int getStatus(long courseId, long lessonId, String key) {
        TeachingInitroom.SwitchConfigItem item = SwitchUtil.find(courseId, lessonId, key);
        return item == null ? 0 : item.status;
    }
}
