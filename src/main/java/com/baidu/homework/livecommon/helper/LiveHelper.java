package com.baidu.homework.livecommon.helper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.LiveManager;

/**
 * Prepares the live part before a course page uses it: its version.
 */
public class LiveHelper {
    public static void init() {
        if (LiveManager.liveVersion == null || LiveManager.liveVersion.isEmpty()) {
            LiveManager.liveVersion = BaseApplication.getVersionName();
        }
    }
}
