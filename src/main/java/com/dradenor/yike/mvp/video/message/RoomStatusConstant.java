package com.dradenor.yike.mvp.video.message;

/**
 * The room's lesson status and what it means for the teacher's presence.
 */
public class RoomStatusConstant {
    /** Lesson status: in class. */
    public static final int IN_CLASS = 1;

    /** The teacher's online status (1 online, 0 offline) for a lesson status. */
    public static int convertRoomStatusToOnlineStatus(int roomStatus) {
        return roomStatus == IN_CLASS ? 1 : 0;
    }
}
