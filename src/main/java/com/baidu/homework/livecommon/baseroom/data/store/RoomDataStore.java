package com.baidu.homework.livecommon.baseroom.data.store;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

/**
 * A lesson's room as its room config (the initroom answer) gives it: the student's class and
 * group, the room being joined and the lesson's config. Empty values while nothing is cached.
 */
public class RoomDataStore {

    public static class Data {
        public TeachingInitroom.StudentInfo classInfo;
        public TeachingInitroom.RoomInfoItem roomInfo;
        public TeachingInitroom lessonConfig;
    }

    public static Data get(long courseId, long lessonId) {
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        if (initroom == null) {
            initroom = new TeachingInitroom();
        }
        Data data = new Data();
        data.lessonConfig = initroom;
        data.classInfo = initroom.studentInfo;
        data.roomInfo = new TeachingInitroom.RoomInfoItem();
        data.roomInfo.liveRoomId = initroom.courseInfo.curLiveRoomId;
        if (initroom.roomInfo != null) {
            for (TeachingInitroom.RoomInfoItem item : initroom.roomInfo) {
                if (item != null && (item.liveRoomId == initroom.courseInfo.curLiveRoomId || data.roomInfo.liveRoomId == 0)) {
                    data.roomInfo = item;
                    break;
                }
            }
        }
        return data;
    }
}
