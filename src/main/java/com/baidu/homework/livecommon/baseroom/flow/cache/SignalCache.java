/*
 * A shared cache of Signalrestore answers keyed by lesson: the feature state to restore on entry.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.Signalrestore;

public class SignalCache extends BaseRoomCache<Signalrestore> {

    private static final SignalCache INSTANCE = new SignalCache();

    public static SignalCache getInstance() {
        return INSTANCE;
    }
}
