package com.baidu.homework.activity.init;

/**
 * Callback of the splash controller: the splash is gone and the launch may go on.
 */
public interface CoreType {
    void onSplashHide(ScaleType.SplashResult splashResult);
}
