/*
 * Ties a SchulteSignalConsumer on the shared ContainerManager to this service's life. The consumer
 * is registered in the constructor and unregistered in release, so each instance holds one
 * registration.
 */
package com.dradenor.yike.mvp.record.service.schulte;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.consumer.SchulteSignalConsumer;

/** The Schulte-grid game of the recorded room: its container consumer lives as long as the service. */
public class SchulteComponentService extends AbsComponentService {

    private final SchulteSignalConsumer consumer;

    public SchulteComponentService(CoreType coreType, long courseId, long lessonId) {
        super(coreType);
        consumer = new SchulteSignalConsumer(ContainerManager.getInstance());
        // Registered at once, so signals can reach the consumer as soon as the service is built.
        consumer.register();
    }

    @Override
    public void release() {
        super.release();
        // Unregisters after the superclass release.
        consumer.unregister();
    }
}
