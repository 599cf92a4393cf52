/*
 * Every helper ends in show, which makes a short toast on the application context; the overloads
 * differ only in taking text or a string resource id.
 */
package com.baidu.homework.livecommon.util;

import android.widget.Toast;

import com.baidu.homework.base.AppContextHolder;

/**
 * Short toasts on the app's context.
 */
public class ToastUtil2 {
    public static void show(CharSequence text) {
        Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    /**
     * An int goes to resource lookup, so a number meant as text must be passed as a CharSequence.
     */
    public static void showToast(int resId) {
        showToastRes(resId);
    }

    /** A short tip, like a toast. */
    public static void showTip(String text) {
        show(text);
    }

    public static void showToastRes(int resId) {
        show(AppContextHolder.getContext().getString(resId));
    }
}
