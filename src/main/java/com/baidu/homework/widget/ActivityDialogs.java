/*
 * Static helpers, each of which builds a new CommonDialog and shows it on the given activity with
 * a title, button texts, a listener and a message.
 */
package com.baidu.homework.widget;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.CommonDialog;

/**
 * The dialogs of the video submit screen.
 */
public class ActivityDialogs {

    /**
     * No left text is passed, and the right button gets a DialogButtonListener whose handlers do
     * nothing.
     */
    public static void showLowStorageDialog(Activity activity) {
        new CommonDialog().showDialog(activity, "存储空间不足", null, "知道了", new DialogButtonListener(),
                "手机存储空间不足 200M，请清理后再提交视频");
    }

    /** Right button: retry. */
    public static void showNetworkErrorDialog(Activity activity, DialogButtonListener listener) {
        // The caller's listener handles both cancel and retry.
        new CommonDialog().showDialog(activity, "网络连接失败", "取消", "重试", listener, "请检查网络后重试");
    }

    public static void showUploadFailedDialog(Activity activity) {
        // Like the low-storage notice, this has one labelled button and a no-op listener.
        new CommonDialog().showDialog(activity, "提交失败", null, "知道了", new DialogButtonListener(), "视频提交失败，请重新提交");
    }

    /** Left button: leave (the submit is cancelled); right button: stay. */
    public static void showExitConfirmDialog(Activity activity, DialogButtonListener listener) {
        new CommonDialog().showDialog(activity, "视频正在提交", "退出", "继续提交", listener, "退出后本次提交将取消，确定退出吗？");
    }
}
