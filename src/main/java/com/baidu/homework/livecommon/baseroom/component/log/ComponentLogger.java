package com.baidu.homework.livecommon.baseroom.component.log;

import android.util.Log;

/**
 * Log of the room's component framework.
 */
public class ComponentLogger {

    public static void log(String tag, String msg) {
        Log.i("Component_" + tag, String.valueOf(msg));
    }
}
