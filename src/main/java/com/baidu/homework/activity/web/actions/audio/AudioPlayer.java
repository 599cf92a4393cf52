package com.baidu.homework.activity.web.actions.audio;

/**
 * The sounds that web pages play; a room page closes them all when it leaves. Nothing in this build hands a sound
 * to it, so there is nothing to close before the callback is told.
 */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public interface CloseCallback {
        void onClosed();
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void closeAll(CloseCallback callback) {
        if (callback != null) {
            callback.onClosed();
        }
    }
}
