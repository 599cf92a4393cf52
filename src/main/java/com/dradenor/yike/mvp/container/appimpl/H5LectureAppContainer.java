/*
 * Runs the lecture pages in the shared H5 runtime page, placed at the lecture-show level; the base
 * class drives its lifecycle and sends the default boot parameters.
 */
package com.dradenor.yike.mvp.container.appimpl;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.util.ContainerUtil;

/** The lecture pages of the courseware (H5 runtime). */
public class H5LectureAppContainer extends AbsAppContainer {

    public H5LectureAppContainer(ContainerManager manager, String id) {
        // The base constructor also registers this container with the manager under id.
        super(manager, id, ContainerLevel.LEVEL_LECTURE_SHOW);
    }

    @Override
    protected String getUrl() {
        return ContainerUtil.getRuntimeUrl(ContainerUtil.RUNTIME_H5);
    }
}
