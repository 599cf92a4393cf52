package com.dradenor.yike.mvp.container.consumer;

import com.dradenor.yike.mvp.container.ContainerManager;

/**
 * Consumer of the container of the Schulte-grid game. The tree names none of its signal codes, so it is
 * registered for none.
 */
public class SchulteSignalConsumer extends AbsSimpleContainerSignalConsumerForFeContainerLayer {

    public SchulteSignalConsumer(ContainerManager containerManager) {
        super(containerManager);
    }

    @Override
    public String configCreateContainerId() {
        return "containerId_schulte";
    }

    @Override
    public int[] getRegisterCode() {
        return new int[0];
    }
}
