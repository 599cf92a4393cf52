package com.dradenor.yike.mvp.container.presenter;

import com.dradenor.yike.mvp.container.ContainerManager;

/** Gives the container presenter of a room kind (bizId). */
public interface ContainerBizInstanceI {
    IContainerPresenter initBizContainer(ContainerManager manager, int bizId, long courseId, long lessonId);
}
