package com.syronix.airclass.live.helper;

import android.app.Activity;

/**
 * Remembers which live page is showing (its activity and name).
 */
public class LivePageHelper {
    private static String currentPage;

    public static void onPageResume(Activity activity, String page) {
        currentPage = (activity == null ? "" : activity.getClass().getSimpleName()) + (page == null ? "" : page);
    }

    public static String getCurrentPage() {
        return currentPage;
    }
}
