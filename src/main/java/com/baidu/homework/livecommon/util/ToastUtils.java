/*
 * Hands a string to ToastUtil2.showToast for a short toast.
 */
package com.baidu.homework.livecommon.util;

public class ToastUtils {
    public static void showToast(String text) {
        ToastUtil2.showToast(text);
    }
}
