package com.dradenor.yike.mvp.container.signal.v2.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The room's signal driver: {@link #logout()} stops and drops the signal channel. */
public interface ISignalDriverContainerComponentService extends IComponentService {
    void logout();
}
