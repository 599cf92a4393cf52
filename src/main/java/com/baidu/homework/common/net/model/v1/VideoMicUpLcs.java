package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** Signal: a student goes on the mic. */
public class VideoMicUpLcs implements Serializable {
    public String streamId = "";
    public long studentUid;
    public String nickName = "";
    public int videostatus;
    public int audiostatus;
    public int score;
    public long interacId;
}
