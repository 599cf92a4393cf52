package com.baidu.homework.base;

import android.app.Activity;

/**
 * Checks before the launch flow: the app's own storage must be there. Either way the flow goes on; onFailed
 * tells it the check failed.
 */
public class LaunchChecker {
    public static void check(Activity activity, Runnable onReady, Runnable onFailed) {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.getFilesDir() != null) {
            onReady.run();
        } else {
            onFailed.run();
        }
    }
}
