package com.dradenor.yike.mvp.util;

import com.baidu.homework.livecommon.baseroom.model.RoomData;

/**
 * Business kinds told apart by a room's type.
 */
public class BusinessType {
    public static boolean isHxLive(long roomType) {
        return RoomData.isHxType((int) roomType);
    }
}
