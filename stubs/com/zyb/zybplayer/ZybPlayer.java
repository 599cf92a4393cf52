package com.zyb.zybplayer;

import android.content.Context;

/**
 * Stand-in for the vendor's native player SDK (a device library that no registry serves): setting it up and
 * cleaning it up do nothing here; playback itself is done by the project's players over the platform MediaPlayer.
 */
public class ZybPlayer {
    private static final ZybPlayer INSTANCE = new ZybPlayer();

    public static ZybPlayer getInstance() {
        return INSTANCE;
    }

    public void SetupPlayerSdk(Context context, String pid, String logDir, String uid, String lessonId, PlayerConfig config) {
    }

    public void CleanupSDK() {
    }
}
