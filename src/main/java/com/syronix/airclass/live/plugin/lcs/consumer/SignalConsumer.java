package com.syronix.airclass.live.plugin.lcs.consumer;

import com.baidu.homework.livecommon.lcs.LcsModel;

import org.json.JSONObject;

/**
 * Receiver of long-connection signals: it names its codes and gets each matching signal's data.
 * The model of the signal being consumed is in {@link #lcsModel} during the call.
 */
public abstract class SignalConsumer {

    protected LcsModel lcsModel;

    public abstract int[] getRegisterCode();

    /** True when a signal of this code is handed over after the current work of the main thread. */
    public boolean shouldDelay(int code) {
        return false;
    }

    public abstract void consumeMessage(int code, JSONObject data);

    public LcsModel getMessageModel() {
        return lcsModel;
    }

    public void setMessageModel(LcsModel lcsModel) {
        this.lcsModel = lcsModel;
    }
}
