package com.dradenor.yike.mvp.change.banxue;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;

/** Moves the student to the banxue room a switch signal (31055) names, through its app route. */
public interface IBanxueChangeRoomComponentService extends IComponentService {

    void changeBanxueClassRoom(SwitchBean switchBean, String appRouter);
}
