package com.dradenor.yike.mvp.hx.studentsonstage.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The little-star interaction (students on stage). */
public interface ILittleStarComponentService extends IComponentService {

    /** Ends the interaction. */
    void close();
}
