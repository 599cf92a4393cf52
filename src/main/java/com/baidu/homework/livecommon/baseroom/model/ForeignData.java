package com.baidu.homework.livecommon.baseroom.model;

import java.io.Serializable;

/** Room data of a foreign-teacher lesson. */
public class ForeignData implements Serializable {
    public long liveRoomId;
    public long roomType;
    /** Start of the lesson and its length, in seconds. */
    public long startLiveTime;
    public long liveTimeLength;
    /** What the room's pages are given of the lesson (see MvpData's fields of the same names). */
    public String pathInfo = "";
    public Object policy;
    public String stuExtStr = "";
    public int liveStage;
}
