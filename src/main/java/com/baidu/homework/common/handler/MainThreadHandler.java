/*
 * Lazily creates and hands out one Handler bound to the main Looper; the method is synchronized so
 * that concurrent first calls create only one.
 */
package com.baidu.homework.common.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler of the main thread.
 */
public class MainThreadHandler {
    private static Handler sHandler;

    public static synchronized Handler getHandler() {
        if (sHandler == null || sHandler.getLooper() != Looper.getMainLooper()) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }
}
