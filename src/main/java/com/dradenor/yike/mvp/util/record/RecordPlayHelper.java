package com.dradenor.yike.mvp.util.record;

import android.media.MediaPlayer;

/**
 * Plays back the student's own recordings, one at a time.
 */
public class RecordPlayHelper {
    private static final RecordPlayHelper INSTANCE = new RecordPlayHelper();
    private MediaPlayer player;

    public static RecordPlayHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
