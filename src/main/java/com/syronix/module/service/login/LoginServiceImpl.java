/*
 * Answers whether a user is signed in for three login interfaces, each asking LoginManager's
 * singleton through isLoggedIn.
 */
package com.syronix.module.service.login;

import com.baidu.homework.common.login.LoginManager;

public class LoginServiceImpl implements LoginService, com.syronix.router.services.user.LoginService,
        com.syronix.module.contract.user.IUserInfoService {
    @Override
    public boolean isLogin() {
        return isLoggedIn();
    }

    @Override
    public boolean isLoggedIn() {
        return LoginManager.getInstance().isLogin();
    }
}
