package com.dradenor.yike.mvp.hx.mute;

import com.dradenor.yike.mvp.data.UserStatusManager;

/** Audio muting that follows the roster's mute state. */
public class AudioMuteStrategy implements IAudioStrategy {

    private final UserStatusManager userStatusManager;

    public AudioMuteStrategy(UserStatusManager userStatusManager) {
        this.userStatusManager = userStatusManager;
    }
}
