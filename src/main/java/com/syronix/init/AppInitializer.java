package com.syronix.init;

import android.app.Activity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.router.SmallRouteManager;

/**
 * Start-up work of the main screen: the app's libraries (when the launch screen was skipped) and the tab
 * pages' addresses.
 */
public class AppInitializer {
    public static void init(Activity activity) {
        if (!BaseApplication.HAS_INIT && BaseApplication.getBaseApplication() != null) {
            BaseApplication.getBaseApplication().onCreateInit();
        }
        SmallRouteManager.getInstance().requestWhaleTabUrl();
    }
}
