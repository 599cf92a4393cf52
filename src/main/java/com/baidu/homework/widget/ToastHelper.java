package com.baidu.homework.widget;

import com.baidu.homework.livecommon.util.ToastUtil2;

/**
 * Short toasts on the app's context (see {@link ToastUtil2}).
 */
public class ToastHelper {
    public static void showToast(CharSequence text) {
        ToastUtil2.showToast(text);
    }
}
