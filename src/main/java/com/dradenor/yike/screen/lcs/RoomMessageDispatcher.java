package com.dradenor.yike.screen.lcs;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalServiceImpl;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.syronix.airclass.live.plugin.lcs.receiver.LcsReceiver;
import com.syronix.json.SignalJsonEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's message dispatch for receivers registered by code: each message goes to its code's
 * receivers (delayed ones after the current work of the main thread) and to the room's signal
 * consumers.
 */
public class RoomMessageDispatcher {

    private static final RoomMessageDispatcher INSTANCE = new RoomMessageDispatcher();

    private final Map<Integer, List<LcsReceiver>> receivers = new HashMap<>();
    private final Map<LcsReceiver, Boolean> delays = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RoomMessageDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void registReceiver(int code, boolean delay, LcsReceiver receiver) {
        if (receiver == null) {
            return;
        }
        List<LcsReceiver> list = receivers.get(code);
        if (list == null) {
            list = new ArrayList<>();
            receivers.put(code, list);
        }
        if (!list.contains(receiver)) {
            list.add(receiver);
        }
        delays.put(receiver, delay);
    }

    public synchronized void unRegistReceiver(int code, LcsReceiver receiver) {
        List<LcsReceiver> list = receivers.get(code);
        if (list != null) {
            list.remove(receiver);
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
        List<LcsReceiver> list;
        synchronized (this) {
            list = receivers.get(code) == null ? new ArrayList<LcsReceiver>() : new ArrayList<>(receivers.get(code));
        }
        for (final LcsReceiver receiver : list) {
            Boolean delay = delays.get(receiver);
            if (delay != null && delay) {
                mainHandler.post(() -> receiver.onReceive(code, model));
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
