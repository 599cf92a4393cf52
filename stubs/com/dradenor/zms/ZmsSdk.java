package com.dradenor.zms;

import android.app.Activity;

/**
 * Stand-in for the vendor media SDK (a native library no registry serves): init and release of
 * the SDK, which the stand-in's transcoder and media probe do not need, so they do nothing.
 */
public class ZmsSdk {
    public static void initSdk(Activity activity) {
    }

    public static void releaseSdk() {
    }
}
