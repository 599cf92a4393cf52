/*
 * Logs room messages to Logcat under tags prefixed "Room_", so tag "Flow" logs as "Room_Flow".
 */
package com.baidu.homework.livecommon.baseroom.util;

import android.util.Log;

/**
 * Log of the room's components.
 */
public class RoomLogger {

    public static final Companion Companion = new Companion();

    public static class Companion {

        public void e(String tag, String msg) {
            // String.valueOf logs a null msg as the text "null".
            Log.e("Room_" + tag, String.valueOf(msg));
        }

        public void d(String tag, String msg) {
            Log.d("Room_" + tag, String.valueOf(msg));
        }
    }
}
