package com.baidu.homework.livecommon;

import android.app.Activity;

import com.baidu.homework.base.BaseApplication;

/**
 * The live part's view of the running app.
 */
public class LiveContext {
    public static Activity getCurrentActivity() {
        return BaseApplication.getTopActivity();
    }
}
