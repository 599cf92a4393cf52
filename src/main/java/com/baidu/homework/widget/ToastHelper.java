package com.baidu.homework.widget;

import android.widget.Toast;

import com.baidu.homework.base.AppContextHolder;

/**
 * Short toasts on the app's context.
 */
public class ToastHelper {
    public static void showToast(CharSequence text) {
        Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
