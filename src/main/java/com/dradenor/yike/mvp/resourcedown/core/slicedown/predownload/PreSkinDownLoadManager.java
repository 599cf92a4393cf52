package com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload;

import android.app.Activity;

/**
 * Background download of the room skins.
 */
public class PreSkinDownLoadManager {

    private static final PreSkinDownLoadManager INSTANCE = new PreSkinDownLoadManager();

    private boolean started;

    public static PreSkinDownLoadManager getInstance() {
        return INSTANCE;
    }

    public void preLoadSkins(Activity activity) {
        if (activity != null) {
            started = true;
        }
    }

    public boolean isStarted() {
        return started;
    }
}
