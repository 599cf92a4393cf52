package com.syronix.module.service.login;

/**
 * Whether a user is signed in.
 */
public interface LoginService {
    boolean isLoggedIn();
}
