package com.dradenor.yike.mvp.aidetect.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The room's AI detection (hand raising, attention). */
public interface IAiDetectComponentService extends IComponentService {

    /** Drops a hand raise that is being detected, e.g. when an interaction closes. */
    void forceQuitHand();
}
