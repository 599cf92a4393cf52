/*
 * Records, per lesson, in a private SharedPreferences file whether the permission page was shown,
 * with keys of the form courseId_lessonId, and checks the camera and microphone permissions.
 * Without an app context the record reads as not shown and saving does nothing.
 */
package com.dradenor.yike.mvp.plugin.permission.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppContextHolder;
import com.dradenor.permission.PermissionCheck;

/**
 * Whether the permission page was already shown for a lesson (courseId, lessonId).
 */
public class PermissionCheckUtil {

    private static final String PREF = "live_permission_record";

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getContext();
        // No context means no file; the callers below take null as not shown and skip the save.
        return context == null ? null : context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    private static String key(long courseId, long lessonId) {
        // Course 12 and lesson 345 give "12_345"; the separator keeps 1_23 and 12_3 apart.
        return courseId + "_" + lessonId;
    }

    public static boolean hashShownPermissionDialog(long courseId, long lessonId) {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(key(courseId, lessonId), false);
    }

    public static void savePermissionRecord(long courseId, long lessonId) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply updates the in-memory value at once and writes to disk in the background.
            prefs.edit().putBoolean(key(courseId, lessonId), true).apply();
        }
    }

    public static boolean hasCameraPermissions(Context context) {
        // A null context reports the permission as missing.
        return context != null && PermissionCheck.hasPermissions(context, Manifest.permission.CAMERA);
    }

    public static boolean hasAudioPermissions(Context context) {
        return context != null && PermissionCheck.hasPermissions(context, Manifest.permission.RECORD_AUDIO);
    }
}
