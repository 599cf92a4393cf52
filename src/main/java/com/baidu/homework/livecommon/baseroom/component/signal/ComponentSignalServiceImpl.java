/*
 * Routes incoming signals to consumers by signal code. A consumer is filed under each code it
 * reports. dispatch copies the list for a code under the lock and delivers outside it, posting to
 * the main-looper handler when the consumer asks to delay. release empties the table, then the
 * base class drops pending posts and uninstalls the service.
 */
package com.baidu.homework.livecommon.baseroom.component.signal;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's signal dispatch: consumers register by code; {@link #dispatch} hands a signal's data
 * to each of them, at once or (shouldDelay) after the current work of the main thread. Consumers may register
 * from another thread than the one dispatching.
 */
public class ComponentSignalServiceImpl extends AbsComponentService implements ComponentSignalService {

    /**
     * Maps a signal code to its consumers in registration order; a list stays in the map even
     * after it is emptied.
     */
    private final Map<Integer, List<SignalConsumer>> consumers = new HashMap<>();

    public ComponentSignalServiceImpl(CoreType coreType) {
        super(coreType);
        // dispatch posts on this handler, so it must exist from construction.
        prepareHandler();
    }

    @Override
    public synchronized void registerSignalConsumer(SignalConsumer consumer) {
        if (consumer == null || consumer.getRegisterCode() == null) {
            return;
        }
        for (int code : consumer.getRegisterCode()) {
            List<SignalConsumer> list = consumers.get(code);
            if (list == null) {
                list = new ArrayList<>();
                consumers.put(code, list);
            }
            // A consumer is added once per code, even if it reports that code twice or registers
            // again.
            if (!list.contains(consumer)) {
                list.add(consumer);
            }
        }
    }

    @Override
    public synchronized void unRegisterSignalConsumer(SignalConsumer consumer) {
        if (consumer == null) {
            return;
        }
        for (List<SignalConsumer> list : consumers.values()) {
            list.remove(consumer);
        }
    }

    @Override
    public boolean dispatch(final LcsModel model) {
        if (model == null) {
            return false;
        }
        final int code = model.getSigNo();
        List<SignalConsumer> list;
        synchronized (this) {
            List<SignalConsumer> registered = consumers.get(code);
            if (registered == null || registered.isEmpty()) {
                return false;
            }
            // The copy lets consumers register or unregister during delivery without changing this
            // loop or holding the lock.
            list = new ArrayList<>(registered);
        }
        for (final SignalConsumer consumer : list) {
            if (consumer.shouldDelay(code)) {
                handler.post(() -> deliver(consumer, code, model));
            } else {
                deliver(consumer, code, model);
            }
        }
        // Returns true whenever any consumer is registered, even if every delivery was only
        // posted.
        return true;
    }

    private static void deliver(SignalConsumer consumer, int code, LcsModel model) {
        // The full model is set before consumeMessage gets its payload, so the consumer can read
        // both.
        consumer.setMessageModel(model);
        consumer.consumeMessage(code, model.getModel());
    }

    @Override
    public void release() {
        // Clearing first means no later dispatch finds a consumer; super.release then removes
        // deliveries still queued.
        synchronized (this) {
            consumers.clear();
        }
        super.release();
    }
}
