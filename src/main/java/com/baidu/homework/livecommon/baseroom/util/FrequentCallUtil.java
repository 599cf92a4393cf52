package com.baidu.homework.livecommon.baseroom.util;

import android.os.SystemClock;

/**
 * Guards a step against being run again right after it ran: a call within
 * {@link #INTERVAL_MILLIS} of the previous accepted call is frequent.
 */
public class FrequentCallUtil {

    public static final long INTERVAL_MILLIS = 500;
    private static long lastCallTime = -INTERVAL_MILLIS;

    public static synchronized boolean isFrequent() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastCallTime < INTERVAL_MILLIS) {
            return true;
        }
        lastCallTime = now;
        return false;
    }
}
