package com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload;

import android.app.Activity;

import com.syronix.common.logger.Logger2;

/**
 * Stand-in for the background download of upcoming lessons' resources (no resource service here): it only logs.
 * Entering a class stops it (opType tells who stopped it).
 */
public class PreDownLoadManger {

    private static final PreDownLoadManger INSTANCE = new PreDownLoadManger();
    private static final Logger2 L = new Logger2("PreDownLoad", true);

    public static PreDownLoadManger getInstance() {
        return INSTANCE;
    }

    public void preLoadData(Activity activity) {
        if (activity == null) {
            return;
        }
        L.e("preLoadData", "start");
    }

    public void stopPreLoadData(int opType) {
        L.e("stopPreLoadData", "opType=" + opType);
    }
}
