package com.dradenor.trace;

import android.util.Log;

/**
 * Times a sequence of steps: each step logs the milliseconds since the previous step and since start.
 */
public class TimeTrace {
    private final String name;
    private long startTime;
    private long lastTime;

    TimeTrace(String name) {
        this.name = name;
    }

    public synchronized void start() {
        startTime = lastTime = System.currentTimeMillis();
    }

    public synchronized void step(String step) {
        long now = System.currentTimeMillis();
        Log.d("TimeTrace", name + " " + step + " +" + (now - lastTime) + "ms, total " + (now - startTime) + "ms");
        lastTime = now;
    }

    public synchronized void end() {
        step("end");
    }
}
