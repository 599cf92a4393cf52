package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** Signal: a student's answer state in an interaction. */
public class InteractResultLcsBean implements Serializable {
    public long uid;
    public long interactId;
    public int answerStatus;
}
