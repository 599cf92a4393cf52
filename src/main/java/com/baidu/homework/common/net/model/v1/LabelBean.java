package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** Signal: a label given to a student. */
public class LabelBean implements Serializable {
    public long fromUid;
    public int labelId;
}
