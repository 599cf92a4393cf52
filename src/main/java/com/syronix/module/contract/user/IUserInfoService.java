package com.syronix.module.contract.user;

/**
 * Whether a user is signed in.
 */
public interface IUserInfoService {
    boolean isLogin();
}
