/*
 * A singleton that puts a parsed switch model into force by storing it in ZYBLiveAPMConfigManager;
 * a null model resets the switches to defaults, with signal.match 0.
 */
package com.dradenor.yike.apm.dispatch;

import com.dradenor.yike.apm.datamodel.ZYBLiveAPMSwitchModel;
import com.dradenor.yike.apm.datamodel.manager.ZYBLiveAPMConfigManager;

/**
 * Takes the room's APM switches into force.
 */
public class ZYBLiveAPMSwitchManager {
    private static final ZYBLiveAPMSwitchManager INSTANCE = new ZYBLiveAPMSwitchManager();

    public static ZYBLiveAPMSwitchManager getInstance() {
        return INSTANCE;
    }

    public void parseSwitchConfig(ZYBLiveAPMSwitchModel model) {
        ZYBLiveAPMConfigManager.getInstance().setSwitchConfig(model);
    }
}
