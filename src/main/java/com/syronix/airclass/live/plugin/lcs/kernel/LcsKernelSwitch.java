package com.syronix.airclass.live.plugin.lcs.kernel;

/** Whether the long connection runs on the native signal kernel. */
public final class LcsKernelSwitch {
    public static final LcsKernelSwitch INSTANCE = new LcsKernelSwitch();

    private boolean enabled;

    private LcsKernelSwitch() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
