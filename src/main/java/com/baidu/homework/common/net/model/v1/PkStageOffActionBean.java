package com.baidu.homework.common.net.model.v1;

import java.util.List;

/** Users taken off stage. */
public class PkStageOffActionBean {
    public List<Long> uid;
}
