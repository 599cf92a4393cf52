package com.baidu.homework.common.push.manager;

import android.app.Activity;

/**
 * Registration with the push service. No push service is part of this program, so registering does nothing.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
    }
}
