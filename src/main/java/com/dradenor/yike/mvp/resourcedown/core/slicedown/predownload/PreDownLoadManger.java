package com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload;

import android.app.Activity;

import com.syronix.common.logger.Logger2;

/**
 * Background download of the resources of upcoming lessons. Entering a class stops it (opType
 * tells who stopped it).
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
