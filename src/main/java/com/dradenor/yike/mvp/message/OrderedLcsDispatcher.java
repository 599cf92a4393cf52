package com.dradenor.yike.mvp.message;

import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.container.monitor.OrderedLcsListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The ordered signal channel: a batch from the long connection reaches the listeners in msgId
 * order, without the signals at or below the highest id already passed on (the start id at first).
 */
public class OrderedLcsDispatcher {

    private boolean orderedLcsEnabled;
    private long maxSignalId;
    private final List<OrderedLcsListener> listeners = new ArrayList<>();

    public void setOrderedLcsEnabled(boolean enabled) {
        orderedLcsEnabled = enabled;
    }

    public void setMaxSignalId(long maxSignalId) {
        this.maxSignalId = maxSignalId;
    }

    public void addOrderedLcsListener(OrderedLcsListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** A batch of ordered signals as the long connection delivers it. */
    public void onOrderedMessages(List<LcsModel> batch) {
        if (!orderedLcsEnabled || batch == null) {
            return;
        }
        List<LcsModel> sorted = new ArrayList<>(batch);
        sorted.sort(Comparator.comparingLong(m -> m.msgId));
        List<LcsModel> fresh = new ArrayList<>();
        for (LcsModel model : sorted) {
            if (model != null && model.msgId > maxSignalId) {
                fresh.add(model);
                maxSignalId = model.msgId;
            }
        }
        if (fresh.isEmpty()) {
            return;
        }
        for (OrderedLcsListener listener : new ArrayList<>(listeners)) {
            listener.onMessage(fresh);
        }
    }

    void release() {
        listeners.clear();
        orderedLcsEnabled = false;
        maxSignalId = 0;
    }
}
