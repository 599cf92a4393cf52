package com.baidu.homework.livecommon.baseroom.data.room;

import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

/**
 * The room data of a lesson's current live room, read from the room's init data; streamInfo holds its stream room
 * and pull address.
 */
public class RoomDataHelper {
    public TeachingInitroom.RoomInfoItem streamInfo;

    public static RoomDataHelper get(long courseId, long lessonId) {
        RoomDataHelper helper = new RoomDataHelper();
        helper.streamInfo = RoomData.getCurrentRoominfo(courseId, lessonId, RoomData.getLiveRoomId(courseId, lessonId));
        return helper;
    }
}
