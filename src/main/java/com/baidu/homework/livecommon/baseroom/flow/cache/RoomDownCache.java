/*
 * A shared cache, keyed by lesson, of each lesson's download list and its next step page
 * (RoomDownInfoList).
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;

public class RoomDownCache extends BaseRoomCache<RoomDownInfoList> {

    private static final RoomDownCache INSTANCE = new RoomDownCache();

    public static RoomDownCache getInstance() {
        return INSTANCE;
    }
}
