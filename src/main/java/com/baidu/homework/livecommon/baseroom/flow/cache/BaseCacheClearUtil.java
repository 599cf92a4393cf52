package com.baidu.homework.livecommon.baseroom.flow.cache;

/**
 * Drops the room-entry data of earlier lessons before a new entry starts.
 */
public class BaseCacheClearUtil {

    public static void clearBeforeData() {
        InitCache.getInstance().clearMemory();
        InitRoomCache.getInstance().clearMemory();
        PreloadingCache.getInstance().clearMemory();
        SignalCache.getInstance().clearMemory();
        RoomDownCache.getInstance().clearMemory();
        ForeignCache.getInstance().clearMemory();
        StepInfoCache.getInstance().clearMemory();
    }
}
