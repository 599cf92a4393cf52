/*
 * Runs the timer in the shared H5 runtime page at the timer level; the base class drives its
 * lifecycle and sends the default boot parameters unchanged.
 */
package com.dradenor.yike.mvp.container.appimpl;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.util.ContainerUtil;

/** The timer shown over the courseware (H5 runtime). */
public class TimerAppContainer extends AbsAppContainer {

    public TimerAppContainer(ContainerManager manager, String id) {
        // The base constructor also registers this container with the manager under id.
        super(manager, id, ContainerLevel.LEVEL_TIMER);
    }

    @Override
    protected String getUrl() {
        return ContainerUtil.getRuntimeUrl(ContainerUtil.RUNTIME_H5);
    }
}
