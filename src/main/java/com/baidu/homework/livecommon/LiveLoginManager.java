package com.baidu.homework.livecommon;

import com.baidu.homework.common.login.LoginManager;

/**
 * Sign-in state as the live part reads it.
 */
public class LiveLoginManager {
    private static final LiveLoginManager INSTANCE = new LiveLoginManager();

    public static LiveLoginManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return LoginManager.getInstance().isLogin();
    }
}
