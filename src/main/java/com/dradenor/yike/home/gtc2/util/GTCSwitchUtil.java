/*
 * The stored switch is parsed on first use and cached, and setValue reads the store again. A
 * missing, empty or malformed value gives a default switch with match 0, so getSwitch then returns
 * false.
 */
package com.dradenor.yike.home.gtc2.util;

import com.baidu.homework.livecommon.switches.GtcSwitchKeys;
import com.baidu.homework.livecommon.switches.GtcSwitchStore;
import com.baidu.homework.livecommon.util.GsonHolder;

/**
 * The second-version class-page switch: its stored value is JSON such as {"match":1}.
 */
public class GTCSwitchUtil {

    public static class GTC2Switch {
        public long match;
    }

    /**
     * Volatile so a value set by setValue on one thread is seen by readers on other threads.
     */
    private static volatile GTC2Switch gtc2Switch;

    /** Reads the stored value again. */
    public static void setValue() {
        GTC2Switch parsed = null;
        try {
            parsed = GsonHolder.getGson().fromJson(GtcSwitchStore.get(GtcSwitchKeys.gtcPhase2Android), GTC2Switch.class);
        } catch (RuntimeException ignored) {
        }
        gtc2Switch = parsed == null ? new GTC2Switch() : parsed;
    }

    public static GTC2Switch getGTC2Switch() {
        if (gtc2Switch == null) {
            setValue();
        }
        return gtc2Switch;
    }

    public static boolean getSwitch() {
        // Only exactly 1 turns the switch on; {"match":2} reads as off.
        return getGTC2Switch().match == 1L;
    }
}
