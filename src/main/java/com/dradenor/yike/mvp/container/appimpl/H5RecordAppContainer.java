/*
 * Runs the interactive pages of a recorded lesson in the shared H5 runtime page; the base class
 * drives its lifecycle and sends the default boot parameters.
 */
package com.dradenor.yike.mvp.container.appimpl;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.util.ContainerUtil;

/** The interactive pages of a recorded lesson (H5 runtime). */
public class H5RecordAppContainer extends AbsAppContainer {

    public H5RecordAppContainer(ContainerManager manager, String id) {
        // The base constructor registers the container; the level is the default Cocos interact
        // level although the page runs in the H5 runtime.
        super(manager, id, ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT);
    }

    @Override
    protected String getUrl() {
        return ContainerUtil.getRuntimeUrl(ContainerUtil.RUNTIME_H5);
    }
}
