package com.baidu.homework.common.ui.dialog.core;

import android.app.Dialog;

/**
 * The dialog a modifier works on.
 */
public class AlertController {
    private final Dialog dialog;

    public AlertController(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }
}
