package com.baidu.homework.widget;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.ui.dialog.CommonDialog;

/**
 * The dialog that sends the user to the system settings when the storage permission was refused.
 */
public class DialogHelper {

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    /** Right button: open the settings. */
    public static void showDialog(Activity activity, SimpleButtonClickListener listener) {
        new CommonDialog().showDialog(activity, "需要存储权限", "取消", "去设置", listener,
                "选择视频需要存储权限，请在系统设置中开启");
    }
}
