package com.dradenor.yike.mvp.plugin.ppt.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The courseware page's (FE) state: loading, ready or failed; and, once ready, whether it takes
 * signals now or is restoring a page from a batch of recorded signals (between
 * {@link #startRecoverInvoke()} and {@link #finishRecoverInvoke()}).
 */
public class FeStatusManger {

    public static final int STATUS_LOADING = 0;
    public static final int STATUS_READY = 1;
    public static final int STATUS_LOAD_FAIL = 2;

    /**
     * Listener with empty callbacks: override what is needed.
     */
    public static class FeStatusAdapter {
        public void feStatusChange(int feStatus) {
        }

        public void startRecoverInvoke() {
        }

        public void finishRecoverInvoke() {
        }
    }

    private final List<FeStatusAdapter> listeners = new ArrayList<FeStatusAdapter>();
    private int feStatus = STATUS_LOADING;
    private boolean recovering;

    public void addChangeListener(FeStatusAdapter listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int getFeStatus() {
        return feStatus;
    }

    public boolean isReady() {
        return feStatus == STATUS_READY;
    }

    public boolean isLoadFail() {
        return feStatus == STATUS_LOAD_FAIL;
    }

    /**
     * The page takes a signal now: it is ready and not restoring.
     */
    public boolean isCanReceiverMsg() {
        return isReady() && !recovering;
    }

    public void setFeStatus(int status) {
        feStatus = status;
        for (FeStatusAdapter l : new ArrayList<FeStatusAdapter>(listeners)) {
            l.feStatusChange(status);
        }
    }

    public void startRecoverInvoke() {
        recovering = true;
        for (FeStatusAdapter l : new ArrayList<FeStatusAdapter>(listeners)) {
            l.startRecoverInvoke();
        }
    }

    public void finishRecoverInvoke() {
        recovering = false;
        for (FeStatusAdapter l : new ArrayList<FeStatusAdapter>(listeners)) {
            l.finishRecoverInvoke();
        }
    }

    public void release() {
        listeners.clear();
    }
}
