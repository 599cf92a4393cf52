package com.baidu.homework.livecommon.util;

/**
 * The room page that is open, and who listens to its room events.
 */
public class LiveRoomManager {

    public interface RoomListener {
        void onRoomEvent(int event);
    }

    private static final LiveRoomManager INSTANCE = new LiveRoomManager();
    private RoomListener roomListener;

    public static LiveRoomManager getInstance() {
        return INSTANCE;
    }

    public void setRoomListener(RoomListener listener) {
        roomListener = listener;
    }

    public void release() {
        roomListener = null;
    }
}
