package com.dradenor.yike.mvp.dialog;

import android.app.Activity;

import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;

/**
 * Asks whether to go on over mobile data: the left button leaves, the right one goes on.
 */
public class NoWifiDialogHelper extends MvpExitDialogHelper {

    @Override
    public void init(Activity activity) {
        super.init(activity);
        updateAttrs("当前不是Wi-Fi网络，继续观看将使用流量", null, "退出", "继续观看");
    }
}
