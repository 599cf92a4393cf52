package com.syronix.airclass.live.enter;

import android.app.Activity;

import com.baidu.homework.common.net.NetError;

/**
 * Stand-in for the choice of the cloud a lesson's room is served from (no such service here): this build has one
 * server (the configured host), so it answers at once.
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
