package com.baidu.homework.livecommon.baseroom.util;

/**
 * Room switches from the room data (TeachingInitroom.switchConfig), by name.
 */
public enum SwitchKey {
    PIP_SWITCH("pipSwitch"),
    IMPADSWITCH("impAdSwitch"),
    MARKETCOUNTDOWNTOAST("marketCountdownToast"),
    RECOMMENDSWITCH("recommendSwitch");

    public final String configName;

    SwitchKey(String configName) {
        this.configName = configName;
    }
}
