package com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload;

import android.app.Activity;

/**
 * Stand-in for the background download of the room skins (no skin service here): the rooms use their built-in
 * skins, so none is fetched.
 */
public class PreSkinDownLoadManager {

    private static final PreSkinDownLoadManager INSTANCE = new PreSkinDownLoadManager();

    public static PreSkinDownLoadManager getInstance() {
        return INSTANCE;
    }

    public void preLoadSkins(Activity activity) {
    }
}
