package com.baidu.homework.livecommon.baseroom.component.signal;

import com.baidu.homework.livecommon.lcs.LcsModel;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;

public interface ComponentSignalService {

    void registerSignalConsumer(SignalConsumer consumer);

    void unRegisterSignalConsumer(SignalConsumer consumer);

    /** Hands the signal to every consumer registered for its code; false when none is. */
    boolean dispatch(LcsModel model);
}
