package com.baidu.homework.livecommon.baseroom.data.center;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

/**
 * The data of a lesson's room as the room flow cached it: its room config (the initroom answer).
 */
public class RoomDataCenter {

    public static class Data {
        public TeachingInitroom config;
    }

    /** The config is null while the room flow has cached no initroom answer for the lesson. */
    public static Data getRoomData(long courseId, long lessonId) {
        Data data = new Data();
        data.config = InitRoomCache.getInstance().getValue(courseId, lessonId);
        return data;
    }
}
