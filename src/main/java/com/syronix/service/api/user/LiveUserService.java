package com.syronix.service.api.user;

import com.syronix.services.api.user.UserInfoService;

/**
 * The signed-in user's info as the live part asks for it (the same service as UserInfoService).
 */
public interface LiveUserService extends UserInfoService {
}
