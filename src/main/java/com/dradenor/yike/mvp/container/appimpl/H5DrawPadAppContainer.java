/*
 * Runs the drawing pad in the shared H5 runtime page, placed at the draw-pad level; the base class
 * drives its lifecycle and sends the default boot parameters unchanged.
 */
package com.dradenor.yike.mvp.container.appimpl;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.util.ContainerUtil;

/** The drawing pad over the courseware (H5 runtime). */
public class H5DrawPadAppContainer extends AbsAppContainer {

    public H5DrawPadAppContainer(ContainerManager manager, String id) {
        // The base constructor also registers this container with the manager under id.
        super(manager, id, ContainerLevel.LEVEL_DRAW_PAD);
    }

    @Override
    protected String getUrl() {
        return ContainerUtil.getRuntimeUrl(ContainerUtil.RUNTIME_H5);
    }
}
