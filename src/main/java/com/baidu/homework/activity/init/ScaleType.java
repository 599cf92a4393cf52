package com.baidu.homework.activity.init;

import android.app.Activity;
import android.view.ViewGroup;

import com.syronix.common.logger.Logger2;

/**
 * The splash controller of the launch screen. No splash content is configured in this program, so start()
 * hides the splash at once and hands a result that jumps straight on.
 */
public class ScaleType {
    public static final Logger2 logger = new Logger2("Splash", true);

    private CoreType callback;

    public ScaleType(Activity activity, CoreType callback, ViewGroup container) {
        this.callback = callback;
    }

    public void start() {
        if (callback != null) {
            callback.onSplashHide(new SplashResult());
        }
    }

    public void release() {
        callback = null;
    }

    public static class SplashResult {
        public void doJump(Runnable next) {
            next.run();
        }
    }
}
