package com.baidu.homework.livecommon.baseroom.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Resources to download before a room opens, and the step page that comes after the checks
 * (destStatus for the live path, mixRoomStepType for the mixed path).
 */
public class RoomDownInfoList implements Serializable {

    public List<DownInfo> downInfoList = new ArrayList<>();
    public int destStatus;
    public int mixRoomStepType;

    public static class DownInfo implements Serializable {
        public String url = "";
        public String md5 = "";
        public int type;
    }
}
