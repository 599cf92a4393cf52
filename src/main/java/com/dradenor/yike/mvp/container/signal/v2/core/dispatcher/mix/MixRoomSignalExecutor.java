package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.mix;

import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor;

/** The signal executor of the mixed room. */
public class MixRoomSignalExecutor extends AbsSignalExecutor {
}
