package com.dradenor.yike.mvp.hx.mute;

import com.dradenor.yike.mvp.data.UserStatusManager;

/** Audio muting that follows the roster's mute state. */
public class AudioMuteStrategy implements IAudioStrategy {

    public AudioMuteStrategy(UserStatusManager userStatusManager) {
    }
}
