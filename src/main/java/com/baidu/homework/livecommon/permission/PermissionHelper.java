package com.baidu.homework.livecommon.permission;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.core.app.ActivityCompat;

import com.dradenor.permission.PermissionCheck;

/**
 * Asks for runtime permissions: held already → hasPermissions(); else the reason is shown, and the user
 * either allows (the system request follows, then confirm()) or refuses (cancel()).
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 0x5e1;

    public static class PermissionCallback {
        public void hasPermissions() {
        }

        public void confirm() {
        }

        public void cancel() {
        }
    }

    public static void requestPermissions(final Activity activity, final String[] permissions, String message,
                                          final PermissionCallback callback) {
        if (PermissionCheck.hasPermissions(activity, permissions)) {
            callback.hasPermissions();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("允许", (dialog, which) -> {
                    ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                    callback.confirm();
                })
                .setNegativeButton("取消", (dialog, which) -> callback.cancel())
                .show();
    }
}
