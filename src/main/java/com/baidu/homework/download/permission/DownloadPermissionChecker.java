package com.baidu.homework.download.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.baidu.homework.base.AppContextHolder;

/**
 * Whether the lesson's download screen must first ask for permissions.
 */
public class DownloadPermissionChecker {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** True when any of the permissions is not yet granted. */
        public boolean needRequestPermission(long courseId, long lessonId, String[] permissions) {
            if (permissions == null) {
                return false;
            }
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(AppContextHolder.getContext(), p) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
            return false;
        }
    }
}
