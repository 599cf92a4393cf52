package com.baidu.homework.livecommon.switches;

/**
 * Remote-config keys of the class-page switches.
 */
public enum GtcSwitchKeys {
    gtcPhase2Android("gtcPhase2Android");

    public final String key;

    GtcSwitchKeys(String key) {
        this.key = key;
    }
}
