package com.baidu.homework.livecommon.baseroom.enterroom.permission;

import android.Manifest;
import android.app.Activity;

import com.dradenor.permission.PermissionCheck;

/**
 * The storage permission a room needs for its downloaded lesson files. Entry goes on only once it
 * is granted; without it the system asks and the entry stops here.
 */
public class EnterRoomPermissionHelper {

    public interface PermissionCallback {
        void onPermissionGranted();
    }

    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    public static void requestPermission(Activity activity, PermissionCallback callback) {
        if (activity == null || callback == null) {
            return;
        }
        if (PermissionCheck.hasPermissions(activity, PERMISSIONS)) {
            callback.onPermissionGranted();
        } else {
            activity.requestPermissions(PERMISSIONS, 0);
        }
    }
}
