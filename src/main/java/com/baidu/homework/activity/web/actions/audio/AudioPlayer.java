package com.baidu.homework.activity.web.actions.audio;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The sounds that web pages play; a room page closes them all when it leaves.
 */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

    public interface CloseCallback {
        void onClosed();
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void closeAll(CloseCallback callback) {
        for (MediaPlayer player : players) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
        }
        players.clear();
        if (callback != null) {
            callback.onClosed();
        }
    }
}
