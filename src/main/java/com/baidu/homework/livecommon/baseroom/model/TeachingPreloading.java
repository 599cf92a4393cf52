package com.baidu.homework.livecommon.baseroom.model;

import java.io.Serializable;

/**
 * Preloaded data of a lesson's room: the resources to download and the entry steps before it
 * opens (RoomDownInfoList) and, for a mixed (recorded) room, its video.
 */
public class TeachingPreloading extends RoomDownInfoList implements Serializable {

    public long liveRoomId;
    public int roomType;
    public MixRoomVideoInfo mixRoomVideoInfo = new MixRoomVideoInfo();

    public static class MixRoomVideoInfo implements Serializable {
        public String videoAddress = "";
        public String definition = "";
        public String transparentJson = "";
        /** Position of the video to start at, in seconds. */
        public int currentVideoProgress;
        /** Seconds before a banxue lesson starts. */
        public int banxueCountDown;
    }
}
