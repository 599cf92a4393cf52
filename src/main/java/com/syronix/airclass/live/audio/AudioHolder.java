package com.syronix.airclass.live.audio;

import android.media.MediaPlayer;

/**
 * The one classroom sound playing at a time.
 */
public class AudioHolder {
    private static MediaPlayer player;

    public static synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
