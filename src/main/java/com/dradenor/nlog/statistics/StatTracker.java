/*
 * Keeps one tracker per name in a shared map and lets callers add values and counters. On send, it
 * flattens them into alternating key/value strings for Statistics.onNlogStatEvent and empties the
 * record.
 */
package com.dradenor.nlog.statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A named statistics record that collects values and counters and is sent as one event, then cleared.
 */
public class StatTracker {
    /**
     * Trackers are never removed, so a name keeps returning the same instance.
     */
    private static final Map<String, StatTracker> TRACKERS = new HashMap<>();
    private final String name;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private StatTracker(String name) {
        this.name = name;
    }

    public static synchronized StatTracker getTracker(String name) {
        StatTracker tracker = TRACKERS.get(name);
        if (tracker == null) {
            tracker = new StatTracker(name);
            TRACKERS.put(name, tracker);
        }
        return tracker;
    }

    public synchronized StatTracker put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public synchronized StatTracker count(String key) {
        Object old = values.get(key);
        // A key that is missing or holds a non-Integer restarts at 1. For example, two counts give
        // 2, but after put(key, "x") a count gives 1.
        values.put(key, old instanceof Integer ? (Integer) old + 1 : 1);
        return this;
    }

    public synchronized void send() {
        if (values.isEmpty()) {
            return;
        }
        // The LinkedHashMap keeps insertion order: putting a=1 and then b=2 sends [a, 1, b, 2].
        List<String> params = new ArrayList<>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            params.add(e.getKey());
            params.add(String.valueOf(e.getValue()));
        }
        // Cleared before sending so the next batch starts empty; an empty record sends nothing at
        // all.
        values.clear();
        Statistics.INSTANCE.onNlogStatEvent(name, params.toArray(new String[0]));
    }
}
