package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom.SwitchConfigItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Teaching entry data of a lesson: its policy, the room the student is in and the node data.
 */
public class TeachingInit implements Serializable {

    public Policy policy = new Policy();
    public RoomInfo roomInfo = new RoomInfo();
    public NodeData nodeData = new NodeData();
    public String classCommonData = "";
    public List<SwitchConfigItem> switchConfig = new ArrayList<>();
    /** 1 when the lesson runs without a policy (its requests send none). */
    public int isNm;

    public boolean isNm() {
        return isNm == 1;
    }

    /** The entry data the room config (the initroom answer) gives: the current room and the switches. */
    public static TeachingInit fromInitroom(TeachingInitroom initroom) {
        TeachingInit init = new TeachingInit();
        init.roomInfo.liveRoomId = initroom.courseInfo.curLiveRoomId;
        for (TeachingInitroom.RoomInfoItem item : initroom.roomInfo) {
            if (item.liveRoomId == init.roomInfo.liveRoomId) {
                init.roomInfo.liveStage = item.liveStage;
                init.roomInfo.roomMode = item.roomMode;
                init.roomInfo.roomType = item.roomType;
            }
        }
        init.switchConfig = initroom.switchConfig;
        return init;
    }

    public static class Policy implements Serializable {
        public long policyId;
    }

    public static class RoomInfo implements Serializable {
        public long liveRoomId;
        public int liveStage;
        public int roomMode;
        public int roomType;
        public int liveType;
    }

    public static class NodeData implements Serializable {
        public long nodeId;
        public int isNode;
        public String nodeName = "";
    }
}
