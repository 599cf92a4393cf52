/*
 * Wraps the shared permission helper for the storage permissions that a video upload needs. It
 * shows the helper's rationale text and forwards each outcome to the caller's callback.
 */
package com.baidu.homework.utils;

import android.app.Activity;

import com.baidu.homework.livecommon.permission.PermissionHelper;
import com.syronix.common.datastorage.StorageStore;

/**
 * The storage permissions the video upload needs, and asking for them. A refusal is remembered
 * (StorageStore), so the next request goes through the system settings.
 */
public class PermissionUtils {

    public static class PermissionCallback extends PermissionHelper.PermissionCallback {
    }

    public static class Permissions {
        public static String[] getPermissions() {
            // A new array each call, so callers may change it freely.
            return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        }

        /**
         * The anonymous helper callback adapts the outcome to the caller's callback type; callback
         * must not be null, as every branch calls it.
         */
        public static void requestPermissions(final Activity activity, String[] permissions, final PermissionCallback callback) {
            PermissionHelper.requestPermissions(activity, permissions, "上传视频需要读取相册中的视频，请允许存储权限",
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void hasPermissions() {
                            callback.hasPermissions();
                        }

                        @Override
                        public void confirm() {
                            callback.confirm();
                        }

                        @Override
                        public void cancel() {
                            // The refusal is stored before the caller hears of it, so the caller's
                            // cancel handler already sees the flag.
                            StorageStore.setBoolean(activity.getApplicationContext(), true);
                            callback.cancel();
                        }
                    });
        }
    }
}
