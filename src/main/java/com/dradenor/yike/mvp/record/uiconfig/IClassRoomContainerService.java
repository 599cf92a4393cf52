package com.dradenor.yike.mvp.record.uiconfig;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The room's container layout. */
public interface IClassRoomContainerService extends IComponentService {

    /** Enters (true) or leaves (false) full screen. */
    void fullScreen(boolean full);
}
