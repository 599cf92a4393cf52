package com.syronix.router.services.user;

/**
 * Whether a user is signed in.
 */
public interface LoginService {
    boolean isLogin();
}
