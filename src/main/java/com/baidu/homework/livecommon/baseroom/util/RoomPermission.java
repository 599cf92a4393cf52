package com.baidu.homework.livecommon.baseroom.util;

/**
 * What a student may do in a room, granted by the room data's switch of that name.
 */
public enum RoomPermission {
    SCORE_PERMISSION("scorePermission");

    public final String configName;

    RoomPermission(String configName) {
        this.configName = configName;
    }
}
