/*
 * Creates a ChatOnWallSignalConsumer over the given ContainerManager and registers it as soon as
 * the service is built, then unregisters it in release. The consumer is therefore active from
 * construction until release.
 */
package com.dradenor.yike.mvp.plugin.onwall.chat;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.consumer.ChatOnWallSignalConsumer;

/** The native chat-on-wall feature of the live room: it takes the feature's signals while installed. */
public class NaChatOnWallComponentService extends AbsComponentService {

    private final ChatOnWallSignalConsumer consumer;

    public NaChatOnWallComponentService(CoreType coreType, ContainerManager containerManager) {
        super(coreType);
        consumer = new ChatOnWallSignalConsumer(containerManager);
        consumer.register();
    }

    @Override
    public void release() {
        super.release();
        // Unregisters after the base release, so the consumer stops taking signals once the
        // service is released.
        consumer.unregister();
    }
}
