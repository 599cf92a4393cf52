package com.syronix.airclass.live.helper;

import android.app.Activity;

/**
 * Told which live page is showing (its activity and name); this build keeps no record of it.
 */
public class LivePageHelper {

    public static void onPageResume(Activity activity, String page) {
    }
}
