package com.syronix.log;

import android.util.Log;

/** The app's info log. */
public class ZyLog {

    public static void info(String msg) {
        Log.i("ZyLog", String.valueOf(msg));
    }
}
