/*
 * Holds the statistics event items used by the room pages as shared constants, plus a process-wide
 * map of common parameters that pages fill and clear. The map is static, so values set by one page
 * stay visible until some caller runs resetParams.
 */
package com.dradenor.yike.mvp.plugin.common.util;

import com.baidu.homework.livecommon.event.EventItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of the room pages, and the common parameters (course, lesson, ...) that the
 * page sets for its events.
 */
public class MvpStat {
    /**
     * Each event item is built with the same string as both of its constructor arguments.
     */
    public static final EventItem E8A_040 = new EventItem("E8A_040", "E8A_040");
    public static final EventItem E8A_041 = new EventItem("E8A_041", "E8A_041");
    public static final EventItem E8A_042 = new EventItem("E8A_042", "E8A_042");
    public static final EventItem E8A_048 = new EventItem("E8A_048", "E8A_048");
    public static final EventItem GGG_001 = new EventItem("GGG_001", "GGG_001");
    public static final EventItem H0H_001 = new EventItem("H0H_001", "H0H_001");
    public static final EventItem H0H_002 = new EventItem("H0H_002", "H0H_002");
    public static final EventItem H0H_003 = new EventItem("H0H_003", "H0H_003");
    public static final EventItem H0H_004 = new EventItem("H0H_004", "H0H_004");
    public static final EventItem H0H_005 = new EventItem("H0H_005", "H0H_005");
    public static final EventItem YK_N122_30_1 = new EventItem("YK_N122_30_1", "YK_N122_30_1");
    public static final EventItem YK_N293_4_1 = new EventItem("YK_N293_4_1", "YK_N293_4_1");
    public static final EventItem YK_N294_0_1 = new EventItem("YK_N294_0_1", "YK_N294_0_1");
    public static final EventItem YK_N294_114_1 = new EventItem("YK_N294_114_1", "YK_N294_114_1");
    public static final EventItem YK_N294_115_1 = new EventItem("YK_N294_115_1", "YK_N294_115_1");
    public static final EventItem YK_N294_1_1 = new EventItem("YK_N294_1_1", "YK_N294_1_1");
    public static final EventItem YK_N294_1_2 = new EventItem("YK_N294_1_2", "YK_N294_1_2");
    public static final EventItem YK_N294_33_1 = new EventItem("YK_N294_33_1", "YK_N294_33_1");
    public static final EventItem YK_N294_34_1 = new EventItem("YK_N294_34_1", "YK_N294_34_1");
    public static final EventItem YK_N294_63_1 = new EventItem("YK_N294_63_1", "YK_N294_63_1");
    public static final EventItem YK_N294_64_2 = new EventItem("YK_N294_64_2", "YK_N294_64_2");
    public static final EventItem YK_N294_94_2 = new EventItem("YK_N294_94_2", "YK_N294_94_2");
    public static final EventItem YK_N294_95_2 = new EventItem("YK_N294_95_2", "YK_N294_95_2");
    public static final EventItem YK_N294_96_2 = new EventItem("YK_N294_96_2", "YK_N294_96_2");
    public static final EventItem YK_N325_5_1 = new EventItem("YK_N325_5_1", "YK_N325_5_1");
    public static final EventItem YK_N325_6_1 = new EventItem("YK_N325_6_1", "YK_N325_6_1");

    /**
     * One map shared by every caller. Both methods synchronize on the MvpStat class, so concurrent
     * puts and clears don't corrupt the HashMap.
     */
    private static final Map<String, String> commonParams = new HashMap<String, String>();

    /**
     * Putting a key that is already present replaces its value. Because the map is a HashMap, it
     * also accepts null keys and values.
     */
    public static synchronized void setCommonParams(String key, String value) {
        commonParams.put(key, value);
    }

    /**
     * Removes every entry, so parameters from an earlier lesson don't carry over once a page calls
     * this.
     */
    public static synchronized void resetParams() {
        commonParams.clear();
    }
}
