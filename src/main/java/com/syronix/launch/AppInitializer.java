package com.syronix.launch;

import android.os.SystemClock;
import android.util.Log;

/**
 * Timing of the launch screen: when it opened, how long the splash showed, when it handed over.
 */
public class AppInitializer {
    public static long splashShowTime;
    public static long initActivityCreateTime;
    public static long launchCostTime;

    public static void onInitActivityCreate() {
        initActivityCreateTime = SystemClock.elapsedRealtime();
    }

    public static void onInitActivityFinish(boolean coldBoot) {
        if (initActivityCreateTime > 0) {
            launchCostTime = SystemClock.elapsedRealtime() - initActivityCreateTime;
            Log.i("AppInitializer", "launch " + (coldBoot ? "cold" : "warm") + " cost=" + launchCostTime + " splash=" + splashShowTime);
        }
    }
}
