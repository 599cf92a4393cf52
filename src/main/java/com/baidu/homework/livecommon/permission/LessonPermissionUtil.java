package com.baidu.homework.livecommon.permission;

import android.app.Activity;

import com.baidu.homework.livecommon.util.ToastUtil2;

/**
 * Whether a lesson may be entered from the given page.
 */
public class LessonPermissionUtil {

    /** A lesson is entered from a live page with both ids set; otherwise the student is told. */
    public static boolean checkPermission(Activity activity, long courseId, long lessonId) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (courseId <= 0 || lessonId <= 0) {
            ToastUtil2.showToast((CharSequence) "课程信息有误");
            return false;
        }
        return true;
    }
}
