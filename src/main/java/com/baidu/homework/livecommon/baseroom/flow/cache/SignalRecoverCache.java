/*
 * A shared cache of SignalRecover answers keyed by lesson, filled by StepRecoverHelper; it is not
 * among the caches BaseCacheClearUtil empties.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;

public class SignalRecoverCache extends BaseRoomCache<SignalRecover> {

    private static final SignalRecoverCache INSTANCE = new SignalRecoverCache();

    public static SignalRecoverCache getInstance() {
        return INSTANCE;
    }
}
