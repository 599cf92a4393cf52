package com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload;

import android.app.Activity;

/**
 * Background download of the room skins; the rooms here use their built-in skins, so none is fetched.
 */
public class PreSkinDownLoadManager {

    private static final PreSkinDownLoadManager INSTANCE = new PreSkinDownLoadManager();

    public static PreSkinDownLoadManager getInstance() {
        return INSTANCE;
    }

    public void preLoadSkins(Activity activity) {
    }
}
