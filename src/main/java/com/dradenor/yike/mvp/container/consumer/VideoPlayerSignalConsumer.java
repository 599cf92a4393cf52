package com.dradenor.yike.mvp.container.consumer;

import com.dradenor.yike.mvp.container.ContainerManager;

/**
 * Consumer of the container of the courseware video player. The tree names none of its signal codes, so it is
 * registered for none.
 */
public class VideoPlayerSignalConsumer extends AbsSimpleContainerSignalConsumerForFeContainerLayer {

    public VideoPlayerSignalConsumer(ContainerManager containerManager) {
        super(containerManager);
    }

    @Override
    public String configCreateContainerId() {
        return "containerId_video_player";
    }

    @Override
    public int[] getRegisterCode() {
        return new int[0];
    }
}
