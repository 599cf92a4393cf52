package com.baidu.homework.livecommon.baseroom.util;

/**
 * Names of the room configs in a lesson's room data (TeachingInitroom.switchConfig).
 */
public class RoomConfigKey {
    /** 1 when the lesson is a banxue (study-along) lesson. */
    public static final String IS_BANXUE = "isBanxue";
}
