/*
 * Keeps one long per user, course, lesson and room in a private SharedPreferences file, reading 0
 * when nothing has been stored for that combination.
 */
package com.dradenor.yike.mvp.container.signal.v2.service.mix;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.livecommon.LiveManager;

/** The last ordered signal id received, kept per user, course, lesson and room across entries. */
public class LcsSignalIdCorrector {

    private static SharedPreferences prefs() {
        return LiveManager.getContext().getSharedPreferences("lcs_signal_id", Context.MODE_PRIVATE);
    }

    private static String key(long uid, long courseId, long lessonId, long roomId) {
        // Example: uid 7, course 12, lesson 34 and room 5 give the key "7_12_34_5".
        return uid + "_" + courseId + "_" + lessonId + "_" + roomId;
    }

    public static long getLastSignalId(long uid, long courseId, long lessonId, long roomId) {
        return prefs().getLong(key(uid, courseId, lessonId, roomId), 0L);
    }

    public static void updateSignalId(long uid, long courseId, long lessonId, long roomId, long signalId) {
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        prefs().edit().putLong(key(uid, courseId, lessonId, roomId), signalId).apply();
    }
}
