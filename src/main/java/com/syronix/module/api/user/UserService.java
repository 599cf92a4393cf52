package com.syronix.module.api.user;

import android.app.Activity;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;

/**
 * The signed-in user's session and the user info the app keeps for it.
 */
public interface UserService {
    void refreshSession(Activity activity);

    void updateUserInfo(LiveUserInfo userInfo);
}
