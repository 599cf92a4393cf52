package com.baidu.homework.livecommon.room;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;

/**
 * Whether a room page may be started: not while a room page of the app is open already.
 */
public class RoomPermissionChecker {

    public static boolean checkRoom(Activity activity, long courseId, long lessonId) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        Activity room = ComponentServiceLocator.getInstance().getActivity();
        return room == null || room.isFinishing() || room.isDestroyed();
    }
}
