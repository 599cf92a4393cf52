package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** Signal: the teacher shows (1) or hides (0) the other students' video. */
public class CtrlStudentStatusBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
