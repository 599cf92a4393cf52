package com.baidu.homework.common.handler;

import android.os.Handler;

/**
 * The handler of the UI (main) thread, as {@link MainThreadHandler}.
 */
public class UiHandler {
    public static Handler getHandler() {
        return MainThreadHandler.getHandler();
    }
}
