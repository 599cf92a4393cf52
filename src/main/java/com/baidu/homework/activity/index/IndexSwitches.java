package com.baidu.homework.activity.index;

import java.util.ArrayList;
import java.util.List;

/**
 * The switches the gray-level settings turned on for the main screen.
 */
public class IndexSwitches {
    private static final List<String> SWITCHES = new ArrayList<>();

    public static synchronized void setSwitchList(List<String> switches) {
        SWITCHES.clear();
        if (switches != null) {
            SWITCHES.addAll(switches);
        }
    }

    public static synchronized boolean isOn(String name) {
        return SWITCHES.contains(name);
    }
}
