package com.baidu.homework.eventbus.core.event;

/**
 * Posted when the user signs in (status 1) or out (status 0).
 */
public class LoginStatusEvent {
    private final int status;

    public LoginStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public boolean isLogin() {
        return status == 1;
    }
}
