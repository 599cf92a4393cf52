package com.dradenor.yike.mvp.plugin.plugin.logout.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** Leaving the room on the student's request. */
public interface ILogoutComponentService extends IComponentService {
    /** Asks the student whether to leave; confirming leaves the room. */
    void showLogoutView();
}
