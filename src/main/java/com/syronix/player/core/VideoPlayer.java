/*
 * Abstract player that engines return from createPlayer. Callers open a source by VideoConfig or
 * by URL with PlayerParams, attach a PlayerListener, and then drive playback and query position,
 * duration and volume.
 */
package com.syronix.player.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.player.config.VideoConfig;
import com.syronix.player.model.PlayerParams;

public abstract class VideoPlayer {

    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void open(VideoConfig config);

    public abstract void open(String url, PlayerParams params);

    public abstract void setListener(PlayerListener listener);

    public abstract void setVolume(float leftVolume);

    public abstract void setMuted(boolean playerMuted);

    public abstract void start();

    public abstract void pause();

    @Deprecated
    public abstract void stop();

    public abstract void prepare();

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract void seekTo(long seekPos);

    public abstract long getDuration();

    public abstract float getVolume();

    public abstract long getCurrentPosition();

    /**
     * Starts at normal speed; the base class only stores the value and never applies it to
     * playback.
     */
    private float playSpeed = 1.0f;

    /**
     * Play speed (1.0 normal). A player whose engine can change speed overrides both.
     */
    public void setPlaySpeed(float speed) {
        playSpeed = speed;
    }

    public float getPlaySpeed() {
        return playSpeed;
    }

}
