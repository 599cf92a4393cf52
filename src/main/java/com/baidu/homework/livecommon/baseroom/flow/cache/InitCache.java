/*
 * A shared cache of TeachingInit answers keyed by lesson, read by RoomData and RoomDataManager and
 * emptied by BaseCacheClearUtil.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.TeachingInit;

public class InitCache extends BaseRoomCache<TeachingInit> {

    private static final InitCache INSTANCE = new InitCache();

    public static InitCache getInstance() {
        return INSTANCE;
    }
}
