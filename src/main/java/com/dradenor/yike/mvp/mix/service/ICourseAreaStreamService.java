package com.dradenor.yike.mvp.mix.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * The teacher's stream in the course area of a mix room, shown when the courseware is not.
 */
public interface ICourseAreaStreamService extends IComponentService {

    void visibilityTeacherAvatarComponent(boolean isVisible);

    /** Whether a tap on the course area toggles the control bar. */
    void enableCourseClick(boolean isEnable);

    void changeTeacherStatus(TeacherVideoAvatarView.TeacherType type);

    boolean isStreamVideoShowing();

    boolean canCapture();

    /** 2: the course-area stream. */
    int teacherVideoType();
}
