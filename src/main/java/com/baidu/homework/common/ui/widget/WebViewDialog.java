package com.baidu.homework.common.ui.widget;

import android.app.Activity;
import android.app.Dialog;

/**
 * The dialog a web page is shown in. A close that is not a cancel (the close button) reports
 * {@link DialogListener#onDismiss}; a cancel is reported by whoever sets the cancel listener.
 */
public class WebViewDialog extends Dialog {
    private final DialogListener listener;
    private boolean canceled;

    public WebViewDialog(Activity activity, int style, DialogListener listener) {
        super(activity, style);
        this.listener = listener;
        setOnDismissListener(dialog -> {
            if (!canceled && WebViewDialog.this.listener != null) {
                WebViewDialog.this.listener.onDismiss(DialogManager.createResult(0, "", new kotlin.Pair<>("action", 1), new kotlin.Pair<>("data", "")));
            }
        });
    }

    @Override
    public void cancel() {
        canceled = true;
        super.cancel();
    }

    public DialogListener getListener() {
        return listener;
    }
}
