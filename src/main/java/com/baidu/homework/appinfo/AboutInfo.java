package com.baidu.homework.appinfo;

import android.graphics.Bitmap;

/**
 * What the app's "about" page shows of the app: its id, name, platform and image.
 */
public interface AboutInfo {
    String getAppId();

    String getAppName();

    String getPlatform();

    Bitmap getAboutBitmap();
}
