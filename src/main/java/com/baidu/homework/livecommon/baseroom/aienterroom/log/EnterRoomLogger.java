package com.baidu.homework.livecommon.baseroom.aienterroom.log;

/**
 * The log of entering a (AI) room: download and permission steps, in the room-entry log.
 */
public class EnterRoomLogger {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void log(String msg) {
            com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLogger.log(msg);
        }
    }
}
