/*
 * Writes room component log lines to the Android log at debug, info or error level, with each tag
 * prefixed by Component_.
 */
package com.baidu.homework.livecommon.baseroom.component.log;

import android.util.Log;

/**
 * Log of the room's component services.
 */
public class ComponentLog {

    /**
     * String.valueOf turns a null message into the text null.
     */
    public static void log(String tag, String msg) {
        Log.d("Component_" + tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i("Component_" + tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e("Component_" + tag, String.valueOf(msg));
    }
}
