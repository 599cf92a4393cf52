package com.dradenor.yike.mvp.mix.service.chat2.playback.data;

import com.syronix.common.logger.Logger2;

/**
 * Shared state of the playback chat; holds the chat log.
 */
public final class MsgHandle {
    public static final MsgHandle INSTANCE = new MsgHandle();

    private final Logger2 L = new Logger2("MsgHandle", true);

    private MsgHandle() {
    }

    public Logger2 getL() {
        return L;
    }
}
