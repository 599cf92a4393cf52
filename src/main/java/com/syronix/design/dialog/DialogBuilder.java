/*
 * Builds a BaseDialog for an activity and forwards toasts to CommonDialog. setContext must run
 * before setTitle, because setTitle calls into the dialog field, which is null until then.
 */
package com.syronix.design.dialog;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.common.ui.dialog.BaseDialog;
import com.baidu.homework.common.ui.dialog.CommonDialog;

/**
 * A message dialog assembled step by step (context first), and short toasts.
 */
public class DialogBuilder {
    private BaseDialog dialog;

    public DialogBuilder setContext(Activity activity) {
        dialog = new BaseDialog(activity);
        return this;
    }

    /**
     * Returns the dialog's own title() result rather than this, so the builder chain ends here.
     */
    public BaseDialog setTitle(CharSequence title) {
        return dialog.title(title);
    }

    public static void toast(String text) {
        CommonDialog.toast(text);
    }

    public static void toast(Context context, String text, boolean longDuration) {
        CommonDialog.showToast(context, text, longDuration);
    }
}
