package com.baidu.homework.common.net.model.v1;

import java.util.List;

/** The users whose on-stage answer ended. */
public class HdEndOnStageAnswerActionBean {
    public List<Long> uidList;
}
