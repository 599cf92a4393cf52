/*
 * Singleton that keeps at most one MediaPlayer. play releases the current player before creating
 * the next one from the app context. A completion listener releases the player when its sound
 * ends. All access is synchronized on the instance.
 */
package com.baidu.homework.livecommon.util;

import android.media.MediaPlayer;

import com.baidu.homework.base.AppContextHolder;

/**
 * Plays short interface sounds (raw resources), one at a time.
 */
public class SoundPlayer {
    private static final SoundPlayer INSTANCE = new SoundPlayer();
    private MediaPlayer player;

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void play(int rawId) {
        stop();
        // MediaPlayer.create returns null when the resource cannot be opened; then nothing plays
        // and player stays null.
        player = MediaPlayer.create(AppContextHolder.getContext(), rawId);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    synchronized (SoundPlayer.this) {
                        // Only the current player is released, so a completion from an earlier
                        // player never frees a newer sound.
                        if (player == mp) {
                            stop();
                        }
                    }
                }
            });
            player.start();
        }
    }

    public synchronized void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
