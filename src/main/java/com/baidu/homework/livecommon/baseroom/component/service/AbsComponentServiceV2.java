/*
 * Lets a component service subscribe its signal consumers through the room's signal service in the
 * registry.
 */
package com.baidu.homework.livecommon.baseroom.component.service;

import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalService;
import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalServiceImpl;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;

/**
 * A component service that also consumes signals through the room's signal service.
 */
public abstract class AbsComponentServiceV2 extends AbsComponentService {

    public AbsComponentServiceV2(CoreType coreType) {
        super(coreType);
    }

    public void registerReceiver(SignalConsumer consumer) {
        // The signal service is found only under its concrete class key and only once it is
        // installed. Otherwise registering silently does nothing, so install it before any service
        // that registers receivers.
        ComponentSignalService signalService = ComponentServiceLocator.getInstance().getService(ComponentSignalServiceImpl.class);
        if (signalService != null) {
            signalService.registerSignalConsumer(consumer);
        }
    }

    public void unRegisterReceiver(SignalConsumer consumer) {
        // Unregistering is likewise skipped when the signal service is no longer in the registry,
        // for example after it was released.
        ComponentSignalService signalService = ComponentServiceLocator.getInstance().getService(ComponentSignalServiceImpl.class);
        if (signalService != null) {
            signalService.unRegisterSignalConsumer(consumer);
        }
    }
}
