/*
 * Sends text toasts on to ToastUtil2, and shows a view the caller supplies as a short toast.
 */
package com.syronix.design.toast;

import com.baidu.homework.livecommon.util.ToastUtil2;

public class ToastUtils {
    public static void showToast(CharSequence text) {
        ToastUtil2.showToast(text);
    }

    public static void show(CharSequence text) {
        ToastUtil2.show(text);
    }

    public static void showCustomView(android.view.View view) {
        // The toast takes the view's own context, and shows for LENGTH_SHORT.
        android.widget.Toast toast = new android.widget.Toast(view.getContext());
        toast.setView(view);
        toast.setDuration(android.widget.Toast.LENGTH_SHORT);
        toast.show();
    }
}
