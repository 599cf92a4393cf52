/*
 * Holds the process-wide APM switch model in a single instance. setSwitchConfig swaps the whole
 * model, and getSwitchConfig never returns null.
 */
package com.dradenor.yike.apm.datamodel.manager;

import com.dradenor.yike.apm.datamodel.ZYBLiveAPMSwitchModel;

/**
 * The APM switches in force for the current room.
 */
public class ZYBLiveAPMConfigManager {
    private static final ZYBLiveAPMConfigManager INSTANCE = new ZYBLiveAPMConfigManager();
    /**
     * Volatile so a model set on one thread is seen by readers on other threads.
     */
    private volatile ZYBLiveAPMSwitchModel switchConfig = new ZYBLiveAPMSwitchModel();

    public static ZYBLiveAPMConfigManager getInstance() {
        return INSTANCE;
    }

    public ZYBLiveAPMSwitchModel getSwitchConfig() {
        return switchConfig;
    }

    public void setSwitchConfig(ZYBLiveAPMSwitchModel switchConfig) {
        this.switchConfig = switchConfig == null ? new ZYBLiveAPMSwitchModel() : switchConfig;
    }
}
