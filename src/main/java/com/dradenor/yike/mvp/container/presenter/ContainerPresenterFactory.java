package com.dradenor.yike.mvp.container.presenter;

import com.dradenor.yike.mvp.container.ContainerManager;

/** The container presenter of each room kind: the recorded (mixed) room, or the live math room. */
public class ContainerPresenterFactory {
    public static final int BIZ_MATH_END = 0;
    public static final int BIZ_RECORD = 1;

    public static IContainerPresenter getContainerPresenter(ContainerManager manager, int bizId, long courseId, long lessonId) {
        if (bizId == BIZ_RECORD) {
            return new RecordContainerPresenter(manager, bizId, courseId, lessonId);
        }
        return new MathEndContainerPresenter(manager, bizId);
    }
}
