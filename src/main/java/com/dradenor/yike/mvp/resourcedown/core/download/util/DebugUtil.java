/*
 * Shows a toast with the given text only when LiveManager reports a debug build; otherwise the
 * call does nothing.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.util;

import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.util.ToastUtil2;

/**
 * Hints shown only in debug builds.
 */
public class DebugUtil {

    public static void debugToast(String text) {
        if (LiveManager.isDebug()) {
            ToastUtil2.showToast((CharSequence) text);
        }
    }
}
