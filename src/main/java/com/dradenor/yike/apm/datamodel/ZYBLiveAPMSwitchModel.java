package com.dradenor.yike.apm.datamodel;

import java.io.Serializable;

/**
 * The live room's APM switches as the room's config delivers them: signal capture on when signal.match is 1.
 */
public class ZYBLiveAPMSwitchModel implements Serializable {
    public SwitchItem signal = new SwitchItem();

    public static class SwitchItem implements Serializable {
        public int match;
    }

    @Override
    public String toString() {
        return "ZYBLiveAPMSwitchModel{signal.match=" + (signal == null ? "null" : signal.match) + "}";
    }
}
