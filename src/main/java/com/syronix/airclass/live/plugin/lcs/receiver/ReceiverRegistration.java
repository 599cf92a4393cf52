package com.syronix.airclass.live.plugin.lcs.receiver;

/** A receiver that names its codes and whether each is handed over later. */
public abstract class ReceiverRegistration implements LcsReceiver {

    public abstract int[] getRegisterCode();

    public boolean shouldDelay(int code) {
        return false;
    }
}
