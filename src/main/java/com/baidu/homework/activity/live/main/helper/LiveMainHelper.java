package com.baidu.homework.activity.live.main.helper;

import com.baidu.homework.livecommon.LiveManager;

public class LiveMainHelper {
    /** Whether the first-version class page (GTC) is the app's course page. */
    public static boolean isGTCEnabled() {
        return LiveManager.isGTCMode();
    }
}
