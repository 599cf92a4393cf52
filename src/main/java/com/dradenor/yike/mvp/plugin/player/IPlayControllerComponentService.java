/*
 * Declares the recorded-room player controls that room services reach through CoreType.getService.
 * AvatarPlayerComponentService is one such caller: it takes the view from getAvatarPlayerView and
 * moves it into its own container.
 */
package com.dradenor.yike.mvp.plugin.player;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.syronix.player.core.EmptyPlayerListener;
import com.syronix.player.model.PlayerParams;
import com.syronix.player.render.UnionPlayerView;

/**
 * The recorded-room video player: start, pause/resume, seek, speed and mute, progress in
 * milliseconds.
 */
public interface IPlayControllerComponentService extends IComponentService {
    void startPlay();

    void pause(boolean isError);

    void resume();

    void isNeedDelay(boolean isDelay);

    void seekTo(int seekTo);

    boolean isPlaying();

    void setPlaySpeed(float speed);

    float getPlaySpeed();

    float getCachePlaySpeed();

    int getCurrentPosition();

    int getDurationOfMillionSecond();

    void capture(String playUrl, PlayerParams params);

    void muteAudio(boolean mute);

    UnionPlayerView getMainPlayerView();

    /**
     * AvatarPlayerComponentService detaches this view from its current parent, so a caller cannot
     * count on it staying where it was added.
     */
    UnionPlayerView getAvatarPlayerView();

    void addVideoListener(EmptyPlayerListener listener);
}
