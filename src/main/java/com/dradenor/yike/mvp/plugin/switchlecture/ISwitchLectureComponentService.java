package com.dradenor.yike.mvp.plugin.switchlecture;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** Switching the courseware between the online lecture and the backup one. */
public interface ISwitchLectureComponentService extends IComponentService {
    void switchLecture(boolean useBp, int from);
}
