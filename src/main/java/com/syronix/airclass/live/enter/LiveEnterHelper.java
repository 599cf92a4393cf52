package com.syronix.airclass.live.enter;

import android.app.Activity;

import com.baidu.homework.common.net.NetError;

/**
 * Chooses the cloud a lesson's room is served from before the room is entered. This build has
 * one server (the configured host), so the choice is made at once.
 */
public class LiveEnterHelper {

    public interface EnterCallback {
        void onSuccess();

        void onError(NetError error);
    }

    public static void request(Activity activity, String courseId, String lessonId, EnterCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
