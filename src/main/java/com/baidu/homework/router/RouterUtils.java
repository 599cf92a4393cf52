package com.baidu.homework.router;

import android.app.Activity;

import com.syronix.dialogs.WaitingDialog;

public class RouterUtils {
    /**
     * Shows a waiting dialog over the activity; null when the activity is closing.
     */
    public static WaitingDialog showWaitingDialog(Activity activity, String message, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        WaitingDialog dialog = new WaitingDialog(activity, message, cancelable);
        dialog.show();
        return dialog;
    }
}
