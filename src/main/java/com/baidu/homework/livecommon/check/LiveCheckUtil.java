package com.baidu.homework.livecommon.check;

import android.app.Activity;

import com.baidu.homework.livecommon.util.ToastUtil2;

/**
 * Last check before a room page opens.
 */
public class LiveCheckUtil {

    /** The room opens from a live page for a lesson with both ids set. */
    public static boolean checkEnterRoom(Activity activity, long courseId, long lessonId) {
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
