/*
 * Base for consumers that tie room signals to one container of the manager. consumeMessage routes
 * by code: a code equal to the first registered one goes to injectCreate, every other code goes to
 * injectDestroy, and with no registered codes every signal goes to injectDestroy. Both inject
 * methods log the signal's arrival, and consumeMessage logs the end after either. The default
 * injectCreate only logs and returns false; injectDestroy finds the container by
 * configCreateContainerId and destroys it at the common destroy level. register and unregister add
 * and remove this consumer in the room's signal service when that service is found.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalServiceImpl;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;

import org.json.JSONObject;

/**
 * A room signal consumer that opens and closes one container: the first of its codes opens
 * ({@link #injectCreate}), any other closes ({@link #injectDestroy}, which destroys the container
 * of {@link #configCreateContainerId()}).
 */
public abstract class AbsSimpleContainerSignalConsumerForFeContainerLayer extends SignalConsumer {

    protected final ContainerManager containerManager;

    public AbsSimpleContainerSignalConsumerForFeContainerLayer(ContainerManager containerManager) {
        this.containerManager = containerManager;
    }

    public abstract String configCreateContainerId();

    /**
     * Subclasses that open a page override this; consumeMessage ignores the returned value.
     */
    public boolean injectCreate(LcsModel model) {
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(model);
        return false;
    }

    public boolean injectDestroy(LcsModel model) {
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(model);
        AbsAppContainer container = containerManager == null ? null : containerManager.obtainAppContainer(configCreateContainerId());
        // No manager, or no container under the id: nothing to close, so false.
        if (container == null) {
            return false;
        }
        // No callback is needed; the container completes the destroy on the page's answer.
        container.destroy(ContainerLevel.LEVEL_DESTROY_COMMON, null);
        return true;
    }

    @Override
    public void consumeMessage(int code, JSONObject data) {
        int[] codes = getRegisterCode();
        // Example: with codes {7, 8}, code 7 opens and 8 closes; any code not registered also
        // closes.
        if (codes != null && codes.length > 0 && codes[0] == code) {
            injectCreate(getMessageModel());
        } else {
            injectDestroy(getMessageModel());
        }
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(getMessageModel());
    }

    public void register() {
        ComponentSignalServiceImpl signals = ComponentServiceLocator.getInstance().getService(ComponentSignalServiceImpl.class);
        if (signals != null) {
            signals.registerSignalConsumer(this);
        }
    }

    public void unregister() {
        ComponentSignalServiceImpl signals = ComponentServiceLocator.getInstance().getService(ComponentSignalServiceImpl.class);
        if (signals != null) {
            signals.unRegisterSignalConsumer(this);
        }
    }
}
