package com.baidu.homework.livecommon.baseroom.aienterroom.log;

import android.util.Log;

/**
 * The log of entering a (AI) room: download and permission steps.
 */
public class EnterRoomLogger {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void log(String msg) {
            Log.i("EnterRoom", String.valueOf(msg));
        }
    }
}
