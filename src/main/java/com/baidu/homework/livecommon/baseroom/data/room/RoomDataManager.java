package com.baidu.homework.livecommon.baseroom.data.room;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;

/**
 * The room data of a lesson: the init answer that the room flow cached for it.
 */
public class RoomDataManager {
    /** The cached init answer of the lesson; an empty one while the room flow has stored none. */
    public static TeachingInit getRoomData(long courseId, long lessonId) {
        TeachingInit init = InitCache.getInstance().getValue(courseId, lessonId);
        return init != null ? init : new TeachingInit();
    }
}
