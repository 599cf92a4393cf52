/*
 * Holds one ForeignData per lesson in a single shared instance of the lesson-keyed memory cache.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.ForeignData;

public class ForeignCache extends BaseRoomCache<ForeignData> {

    private static final ForeignCache INSTANCE = new ForeignCache();

    public static ForeignCache getInstance() {
        return INSTANCE;
    }
}
