package com.dradenor.yike.mvp.container.consumer;

import com.dradenor.yike.mvp.container.ContainerManager;

/**
 * Consumer of the container of the write-on-wall page. The tree names none of its signal codes, so it is
 * registered for none.
 */
public class DrawOnWallSignalConsumer extends AbsSimpleContainerSignalConsumerForFeContainerLayer {

    public DrawOnWallSignalConsumer(ContainerManager containerManager) {
        super(containerManager);
    }

    @Override
    public String configCreateContainerId() {
        return "containerId_draw_on_wall";
    }

    @Override
    public int[] getRegisterCode() {
        return new int[0];
    }
}
