package com.zyb.zybplayer;

import android.content.Context;

/**
 * Stand-in for the vendor's native player SDK (a device library that no registry serves). It
 * keeps what SetupPlayerSdk was given until CleanupSDK; playback itself is done by the project's
 * players over the platform MediaPlayer.
 */
public class ZybPlayer {
    private static final ZybPlayer INSTANCE = new ZybPlayer();

    private boolean setUp;
    private String pid;
    private String logDir;
    private PlayerConfig config;

    public static ZybPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void SetupPlayerSdk(Context context, String pid, String logDir, String uid, String lessonId, PlayerConfig config) {
        this.setUp = true;
        this.pid = pid;
        this.logDir = logDir;
        this.config = config;
    }

    public synchronized void CleanupSDK() {
        setUp = false;
        pid = null;
        logDir = null;
        config = null;
    }

}
