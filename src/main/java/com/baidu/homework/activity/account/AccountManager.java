/*
 * Keeps one shared instance that reports LiveManager's user id as text.
 */
package com.baidu.homework.activity.account;

import com.baidu.homework.livecommon.LiveManager;

/**
 * The signed-in account; its uid as text.
 */
public class AccountManager {
    /**
     * Created eagerly when the class loads.
     */
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return String.valueOf(LiveManager.getInstance().getUserId());
    }
}
