package com.syronix.airclass.live.auth;

import android.content.Context;

import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.NetError;

/**
 * Stand-in for the live part's session service (no sign-in server here): refreshed after the user changes, and
 * handed to web pages. The signed-in local user needs no token, so a refresh succeeds whenever someone is signed in.
 */
public class LiveAuthHelper {
    public interface AuthCallback {
        void onSuccess();

        void onError(NetError netError);
    }

    public static void refreshAuth(Context context, String from, AuthCallback callback) {
        if (callback == null) {
            return;
        }
        if (LoginManager.getInstance().isLogin()) {
            callback.onSuccess();
        } else {
            callback.onError(new NetError(-1, "not signed in"));
        }
    }

    /**
     * The URL a web page is opened with; the local session adds nothing to it.
     */
    public static String processUrl(String url) {
        return url;
    }
}
