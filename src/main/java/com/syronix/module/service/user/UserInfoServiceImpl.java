package com.syronix.module.service.user;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.syronix.service.api.user.LiveUserService;

/**
 * Keeps the user info last received (UserInfoService) and answers it to the live part (LiveUserService).
 */
public class UserInfoServiceImpl implements UserInfoService, LiveUserService,
        com.syronix.services.api.user.UserInfoService, com.syronix.module.api.user.UserService {
    private static volatile LiveUserInfo info;

    @Override
    public boolean isAvailable() {
        return info != null;
    }

    @Override
    public void update(LiveUserInfo info) {
        UserInfoServiceImpl.info = info;
    }

    @Override
    public LiveUserInfo getUserInfo() {
        return info;
    }

    @Override
    public void updateUserInfo(LiveUserInfo userInfo) {
        update(userInfo);
    }

    /** Without a signed-in user the sign-in screen opens; the local session has nothing to refresh. */
    @Override
    public void refreshSession(android.app.Activity activity) {
        if (!com.baidu.homework.common.login.LoginManager.getInstance().isLogin()) {
            com.baidu.homework.common.login.LoginManager.getInstance().showLogin(activity, false);
        }
    }
}
