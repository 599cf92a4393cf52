package com.syronix.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * A dialog with a message, shown while the page waits.
 */
public class WaitingDialog extends Dialog {

    public WaitingDialog(Activity activity, String message, boolean cancelable) {
        super(activity);
        TextView text = new TextView(activity);
        text.setText(message);
        text.setPadding(48, 48, 48, 48);
        setContentView(text);
        setCancelable(cancelable);
    }
}
