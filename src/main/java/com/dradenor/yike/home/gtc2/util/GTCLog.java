/*
 * Thin wrappers over android.util.Log that prefix each tag with "GTC_", so tag "Home" logs as
 * "GTC_Home"; a null message is logged as "null".
 */
package com.dradenor.yike.home.gtc2.util;

import android.util.Log;

/**
 * The class page's log.
 */
public class GTCLog {
    public static class L {
        public static void d(String tag, String msg) {
            Log.d("GTC_" + tag, String.valueOf(msg));
        }

        public static void i(String tag, String msg) {
            Log.i("GTC_" + tag, String.valueOf(msg));
        }

        public static void e(String tag, String msg) {
            Log.e("GTC_" + tag, String.valueOf(msg));
        }
    }
}
