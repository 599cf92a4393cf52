/*
 * Gives the H5 component of one source type a container id, and on release frees the app container
 * registered under that id in the shared container manager. Both the id suffix and the container
 * id come from the source type alone, so two instances with the same type name the same container.
 */
package com.dradenor.yike.mvp.mix.ppt;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;

/**
 * The H5 practice component of one courseware source type in the recorded room; its container is
 * known as "containerId_mix_common_" + the source type.
 */
public class CommonH5ComponentService extends AbsComponentService {

    private final long courseId;
    private final long lessonId;
    private final int sourceType;

    public CommonH5ComponentService(CoreType coreType, long courseId, long lessonId, int sourceType) {
        super(coreType);
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.sourceType = sourceType;
    }

    /**
     * Source type 5 gives "5", so getContainerId returns "containerId_mix_common_5".
     */
    @Override
    public String appendIdByType() {
        return String.valueOf(sourceType);
    }

    public String getContainerId() {
        return "containerId_mix_common_" + appendIdByType();
    }

    @Override
    public void release() {
        super.release();
        // The container is looked up by id; when none is registered under it, release stops after
        // the base release.
        AbsAppContainer container = ContainerManager.getInstance().obtainAppContainer(getContainerId());
        if (container != null) {
            container.release();
        }
    }
}
