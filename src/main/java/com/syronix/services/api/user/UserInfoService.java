package com.syronix.services.api.user;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;

/**
 * The signed-in user's info (null when no user is signed in).
 */
public interface UserInfoService {
    LiveUserInfo getUserInfo();
}
