package com.dradenor.yike.screen.lcs;

import com.baidu.homework.common.handler.MainThreadHandler;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalServiceImpl;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.syronix.airclass.live.plugin.lcs.receiver.LcsReceiver;
import com.syronix.json.SignalJsonEncoder;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The room's message dispatch for receivers registered by code: each message goes to its code's
 * receivers (delayed ones after the current work of the main thread) and to the room's signal
 * consumers.
 */
public class RoomMessageDispatcher {

    private static final RoomMessageDispatcher INSTANCE = new RoomMessageDispatcher();

    /** Per code, its receivers in the order they registered, each with its delay flag. */
    private final Map<Integer, Map<LcsReceiver, Boolean>> receivers = new HashMap<>();

    public static RoomMessageDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void registReceiver(int code, boolean delay, LcsReceiver receiver) {
        if (receiver == null) {
            return;
        }
        Map<LcsReceiver, Boolean> registered = receivers.get(code);
        if (registered == null) {
            registered = new LinkedHashMap<>();
            receivers.put(code, registered);
        }
        registered.put(receiver, delay);
    }

    public synchronized void unRegistReceiver(int code, LcsReceiver receiver) {
        Map<LcsReceiver, Boolean> registered = receivers.get(code);
        if (registered != null) {
            registered.remove(receiver);
        }
    }

    /** Dispatches one message given as its JSON text. */
    public void operateMessage(String data, int source) {
        doDispatchMessage(SignalJsonEncoder.getInstance().fromJson(data, LcsModel.class), source);
    }

    /**
     * Dispatches one message (source: where it came from). A courseware message (msgData) goes to
     * the room's courseware pages, a signal to its code's receivers and consumers.
     */
    public void doDispatchMessage(final LcsModel model, int source) {
        if (model == null) {
            return;
        }
        if (model.msgData != null) {
            H5MessageManager.getInstance().insertLcsModel(model);
            return;
        }
        final int code = model.getSigNo();
        Map<LcsReceiver, Boolean> registered;
        synchronized (this) {
            registered = receivers.get(code) == null ? new LinkedHashMap<LcsReceiver, Boolean>() : new LinkedHashMap<>(receivers.get(code));
        }
        for (Map.Entry<LcsReceiver, Boolean> entry : registered.entrySet()) {
            final LcsReceiver receiver = entry.getKey();
            if (entry.getValue()) {
                MainThreadHandler.getHandler().post(() -> receiver.onReceive(code, model));
            } else {
                receiver.onReceive(code, model);
            }
        }
        ComponentSignalServiceImpl signals = ComponentServiceLocator.getInstance().getService(ComponentSignalServiceImpl.class);
        if (signals != null) {
            signals.dispatch(model);
        }
    }
}
