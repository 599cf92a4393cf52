package com.baidu.homework.livecommon.permission;

import android.app.Activity;

/**
 * Whether a lesson may be entered from the given page.
 */
public class LessonPermissionUtil {

    /** A lesson is entered from a live page with both ids set; otherwise the student is told. */
    public static boolean checkPermission(Activity activity, long courseId, long lessonId) {
        return com.baidu.homework.livecommon.check.LiveCheckUtil.checkEnterRoom(activity, courseId, lessonId);
    }
}
