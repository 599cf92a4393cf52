package com.dradenor.yike.mvp.mix.service.chat2.playback.data;

import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.syronix.common.logger.Logger2;

import java.util.List;

/**
 * Shared state of the playback chat; holds the chat log and tells whether a lesson has one.
 */
public final class MsgHandle {
    public static final MsgHandle INSTANCE = new MsgHandle();

    public static final String PLAYBACK_CHAT_SWITCH = "playbackChatSwitch";
    private final Logger2 L = new Logger2("MsgHandle", true);

    private MsgHandle() {
    }

    public Logger2 getL() {
        return L;
    }

    /** Whether the lesson's switches turn the chat of the recorded live room on. */
    public boolean isPlaybackChat(List<TeachingInitroom.SwitchConfigItem> switchConfig) {
        if (switchConfig != null) {
            for (TeachingInitroom.SwitchConfigItem item : switchConfig) {
                if (item != null && PLAYBACK_CHAT_SWITCH.equals(item.name)) {
                    return item.status == 1;
                }
            }
        }
        return false;
    }
}
