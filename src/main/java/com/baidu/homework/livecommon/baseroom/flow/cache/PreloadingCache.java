/*
 * A shared cache of TeachingPreloading answers, one per lesson, emptied along with the other entry
 * caches by BaseCacheClearUtil.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;

public class PreloadingCache extends BaseRoomCache<TeachingPreloading> {

    private static final PreloadingCache INSTANCE = new PreloadingCache();

    public static PreloadingCache getInstance() {
        return INSTANCE;
    }
}
