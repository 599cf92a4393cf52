/*
 * Answers questions about a lesson's room from the entry caches: which live room is current, its
 * type and mode, and whether the entry took the mixed-room path. The live room id comes from the
 * init answer first and from the initroom answer second. Type lookups then find that id's item in
 * the initroom's room list. A lesson with nothing cached gives 0 or an empty room item instead of
 * null.
 */
package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;

import java.util.HashMap;
import java.util.Map;

/**
 * What the room-entry caches tell about a lesson's room. Room-type codes as the code itself uses
 * them: 7 half-screen (MvpPlayBackData.isHalfMathLive), 9 SSR, an HX type (MvpMainActivity),
 * 100 screen-projection room (TeachingInitroom.RoomInfoItem).
 */
public class RoomData {

    public static final int ROOM_TYPE_HALF = 7;
    public static final int ROOM_TYPE_SSR = 9;
    public static final int ROOM_TYPE_MIX_SCREEN = 100;

    public static boolean isNm(long courseId, long lessonId) {
        TeachingInit init = InitCache.getInstance().getValue(courseId, lessonId);
        // False until an init answer is cached for the lesson.
        return init != null && init.isNm();
    }

    public static boolean isHxType(int liveType) {
        return liveType == ROOM_TYPE_SSR;
    }

    public static boolean isHxType(long courseId, long lessonId) {
        // The long room type is cast to int, so this gives the same result as isSsrType.
        return isHxType((int) getRoomType(courseId, lessonId));
    }

    public static boolean isSsrType(long courseId, long lessonId) {
        return getRoomType(courseId, lessonId) == ROOM_TYPE_SSR;
    }

    public static boolean isSaasType(int liveType) {
        // Returns false for every type, so both isSaasType overloads always answer false.
        return false;
    }

    public static boolean isSaasType(long courseId, long lessonId) {
        return isSaasType((int) getRoomType(courseId, lessonId));
    }

    public static boolean isHalfType(int roomType) {
        // Only type 7 counts; e.g. 9 gives false.
        return roomType == ROOM_TYPE_HALF;
    }

    public static boolean isMixScreen(long courseId, long lessonId) {
        return getRoomType(courseId, lessonId) == ROOM_TYPE_MIX_SCREEN;
    }

    /** A room entered through the mixed-room steps. */
    public static boolean isMixRoom(long courseId, long lessonId) {
        // Read from the StepInfo stored for the lesson, so this is false until storeInfoOnly has
        // run for it.
        StepInfo stepInfo = StepInfoCache.getInstance().getValue(courseId, lessonId);
        return stepInfo != null && stepInfo.isMixRoom();
    }

    public static int getEnterType(long courseId, long lessonId) {
        // 1 for a mixed-room entry, else 0.
        return isMixRoom(courseId, lessonId) ? 1 : 0;
    }

    public static long getLiveRoomId(long courseId, long lessonId) {
        TeachingInit init = InitCache.getInstance().getValue(courseId, lessonId);
        // An id of 0 or less in the init answer counts as unset; e.g. an init id of 0 and an
        // initroom current room of 42 give 42.
        if (init != null && init.roomInfo.liveRoomId > 0) {
            return init.roomInfo.liveRoomId;
        }
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        // 0 when neither answer is cached.
        return initroom == null ? 0 : initroom.courseInfo.curLiveRoomId;
    }

    public static int getCurrentRoomMode(long courseId, long lessonId) {
        TeachingInit init = InitCache.getInstance().getValue(courseId, lessonId);
        // When an init answer is cached, its mode is used even if it is 0. Only without one is the
        // mode read from the current room item.
        if (init != null) {
            return init.roomInfo.roomMode;
        }
        return getCurrentRoominfo(courseId, lessonId, getLiveRoomId(courseId, lessonId)).roomMode;
    }

    public static long getRoomType(long courseId, long lessonId) {
        // Example: current room 42 and initroom items [41 of type 7, 42 of type 9] give 9. With no
        // item for 42, the new empty item's type is returned.
        return getCurrentRoominfo(courseId, lessonId, getLiveRoomId(courseId, lessonId)).roomType;
    }

    /** The room item of liveRoomId; an empty item when the lesson or the room is unknown. */
    public static TeachingInitroom.RoomInfoItem getCurrentRoominfo(long courseId, long lessonId, long liveRoomId) {
        TeachingInitroom.RoomInfoItem item = findRoom(InitRoomCache.getInstance().getValue(courseId, lessonId), liveRoomId);
        // A fresh empty item is made on each miss, so writes to it are not seen by later calls.
        return item == null ? new TeachingInitroom.RoomInfoItem() : item;
    }

    public static int findRoomType(TeachingInitroom initroom, long liveRoomId) {
        TeachingInitroom.RoomInfoItem item = findRoom(initroom, liveRoomId);
        // 0 when the room is not in the list.
        return item == null ? 0 : item.roomType;
    }

    /** The first room item of liveRoomId, or null. */
    private static TeachingInitroom.RoomInfoItem findRoom(TeachingInitroom initroom, long liveRoomId) {
        // Null items are skipped, and when two items share an id the first one wins.
        if (initroom != null && initroom.roomInfo != null) {
            for (TeachingInitroom.RoomInfoItem item : initroom.roomInfo) {
                if (item != null && item.liveRoomId == liveRoomId) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Each entry reads the caches again: getRoomType and getCurrentRoomMode each look up the live
     * room id anew.
     */
    public static HashMap<String, Object> getRoomInfo(long courseId, long lessonId) {
        HashMap<String, Object> info = new HashMap<>();
        long liveRoomId = getLiveRoomId(courseId, lessonId);
        info.put("courseId", courseId);
        info.put("lessonId", lessonId);
        info.put("liveRoomId", liveRoomId);
        info.put("roomType", getRoomType(courseId, lessonId));
        info.put("roomMode", getCurrentRoomMode(courseId, lessonId));
        return info;
    }
}
