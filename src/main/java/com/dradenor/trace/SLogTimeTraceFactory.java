package com.dradenor.trace;

/**
 * Makes the time traces of the app's flows, counted in milliseconds.
 */
public class SLogTimeTraceFactory {
    public static TimeTrace countByMilliseconds(String name) {
        return new TimeTrace(name);
    }
}
