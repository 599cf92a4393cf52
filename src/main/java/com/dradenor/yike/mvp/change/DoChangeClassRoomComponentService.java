package com.dradenor.yike.mvp.change;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;

/** Moves the student to the class room a switch signal (31050) names. */
public interface DoChangeClassRoomComponentService extends IComponentService {

    void changeClassRoom(SwitchBean switchBean);
}
