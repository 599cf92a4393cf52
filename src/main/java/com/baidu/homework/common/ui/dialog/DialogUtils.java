package com.baidu.homework.common.ui.dialog;

import com.baidu.homework.livecommon.util.ToastUtil2;

/**
 * Short messages to the user.
 */
public class DialogUtils {
    public static void showMessage(String message) {
        ToastUtil2.showToast(message);
    }
}
