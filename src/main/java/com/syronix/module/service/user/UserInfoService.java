package com.syronix.module.service.user;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;

/**
 * The signed-in user's info the app last received.
 */
public interface UserInfoService {
    /** True once user info has been received. */
    boolean isAvailable();

    void update(LiveUserInfo info);
}
