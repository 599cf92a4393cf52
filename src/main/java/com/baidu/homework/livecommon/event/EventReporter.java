package com.baidu.homework.livecommon.event;

import com.baidu.homework.common.stats.NlogStatistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reports app events to statistics: a name with key/value parameters.
 */
public class EventReporter {
    public static void report(String name, String... params) {
        NlogStatistics.onEventParams(name, params == null ? new String[0] : params);
    }

    /**
     * The four fixed fields go first, as key/value pairs when both are given, then the other parameters.
     */
    public static void report(String name, String k1, String v1, String k2, String v2, String[] params) {
        List<String> all = new ArrayList<>();
        if (k1 != null && !k1.isEmpty()) {
            all.add(k1);
            all.add(v1 == null ? "" : v1);
        }
        if (k2 != null && !k2.isEmpty()) {
            all.add(k2);
            all.add(v2 == null ? "" : v2);
        }
        if (params != null) {
            all.addAll(Arrays.asList(params));
        }
        report(name, all.toArray(new String[0]));
    }

    public static void reportSimple(String name, String value) {
        if (value == null || value.isEmpty()) {
            report(name);
        } else {
            report(name, "value", value);
        }
    }
}
