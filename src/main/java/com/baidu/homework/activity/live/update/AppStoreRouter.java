package com.baidu.homework.activity.live.update;

import android.app.Activity;

import com.baidu.homework.common.utils.AppUtils;

/**
 * Opens the app's page in an installed app market.
 */
public class AppStoreRouter {
    /** Answers false when no market app can show the page (the page is opened as AppUtils opens an APK's URL). */
    public static boolean goToMarket(Activity activity) {
        return AppUtils.downloadAndInstall("market://details?id=" + activity.getPackageName(), activity);
    }
}
