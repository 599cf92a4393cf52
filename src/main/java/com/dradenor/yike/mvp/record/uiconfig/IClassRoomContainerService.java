package com.dradenor.yike.mvp.record.uiconfig;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The room's container layout. */
public interface IClassRoomContainerService extends IComponentService {

    /** Enters (true) or leaves (false) full screen. */
    void fullScreen(boolean full);

    /** The container the courseware (PPT) shows in. */
    ViewGroup getPptContainer();

    /** Background of the course area: 0 none, 2 the one behind the teacher stream in full screen. */
    void showCourseBg(int type);
}
