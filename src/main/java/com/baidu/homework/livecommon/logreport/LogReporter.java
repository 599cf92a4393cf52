package com.baidu.homework.livecommon.logreport;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the log report service: report lines (key/value pairs) are kept until the next flush, which writes
 * them to the log.
 */
public class LogReporter {
    private static final LogReporter INSTANCE = new LogReporter();
    private final List<String[]> pending = new ArrayList<String[]>();

    public static LogReporter getInstance() {
        return INSTANCE;
    }

    public static void report(String... keyValues) {
        synchronized (INSTANCE) {
            INSTANCE.pending.add(keyValues);
        }
    }

    /** A line of a type and sub-type followed by its key/value pairs. */
    public static void report(String type, String subType, String[] keyValues) {
        String[] line = new String[keyValues.length + 2];
        line[0] = type;
        line[1] = subType;
        System.arraycopy(keyValues, 0, line, 2, keyValues.length);
        report(line);
    }

    public synchronized void flush() {
        for (String[] line : pending) {
            Log.i("LogReporter", java.util.Arrays.toString(line));
        }
        pending.clear();
    }
}
