/*
 * Builds the alert dialogs for a weak device. Both public methods pass a fixed message to one
 * private builder, and they differ only in whether a continue button is added. Button taps go to
 * the optional listener. The dialog comes back already shown, or null when there is no live
 * activity to show it on.
 */
package com.dradenor.yike.mvp.util.deviceperformance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

/**
 * The dialogs of a weak device: blocked (showLowPer) or allowed after a warning
 * (showLowPerUpdate).
 */
public class MvpDevPerDialogHelper {

    public static AlertDialog showLowPer(Activity activity, final OnDialogBtnClickListener listener, String from) {
        return show(activity, "当前设备性能不足，无法进入教室", listener, false);
    }

    public static AlertDialog showLowPerUpdate(Activity activity, final OnDialogBtnClickListener listener, String from) {
        return show(activity, "当前设备性能较低，可能影响上课体验", listener, true);
    }

    /**
     * Returns null without showing anything when the activity is null or finishing, because a
     * dialog cannot be shown on a window that is going away; callers must handle the null.
     */
    private static AlertDialog show(Activity activity, String message, final OnDialogBtnClickListener listener, boolean canEnter) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancelClick();
                        }
                    }
                });
        // Only the warning variant gets a positive button, so on the blocking dialog the
        // listener's confirm callback can never fire, while the negative button is always present.
        if (canEnter) {
            builder.setPositiveButton("继续进入", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onConfirmClick();
                    }
                }
            });
        }
        // builder.show() creates and shows the dialog in one step and returns it, so the caller
        // can dismiss it later.
        return builder.show();
    }
}
