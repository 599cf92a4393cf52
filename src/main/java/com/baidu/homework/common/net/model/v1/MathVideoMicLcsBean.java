package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** Signal: the student on the video mic. */
public class MathVideoMicLcsBean implements Serializable {
    public String streamId = "";
    public long studentUid;
    public String studentName = "";
    public int videoStatus;
    public int audieStatus;
    public int score;
}
