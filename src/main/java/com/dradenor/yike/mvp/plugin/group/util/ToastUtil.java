/*
 * Passes toast text straight through to ToastUtil2.
 */
package com.dradenor.yike.mvp.plugin.group.util;

import com.baidu.homework.livecommon.util.ToastUtil2;

public class ToastUtil {
    public static void showToast(String text) {
        ToastUtil2.showToast(text);
    }
}
