/*
 * Collects a message dialog's settings through chained calls and builds an AlertDialog only when
 * show() runs. Many methods are other names for the same setter (description, listener,
 * setMessage, setCancelable and so on), so every path writes the same fields. show() keeps the
 * dialog it built so dismiss() can close it. Calling show() again builds a new dialog and replaces
 * that reference.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A message dialog under construction: title, message, two buttons and their listener; show() builds it.
 */
public class BaseDialog {
    private final Activity activity;
    private CharSequence title;
    private CharSequence message;
    private CharSequence leftText;
    private CharSequence rightText;
    /**
     * Serves both buttons and may stay null; a click then only closes the dialog, as AlertDialog
     * buttons always do.
     */
    private CommonDialog.ButtonClickListener listener;
    /**
     * Both this and canceledOnTouchOutside default to true, so back and an outside touch close the
     * dialog unless turned off.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private DialogInterface.OnCancelListener cancelListener;
    /**
     * Set by the last show(); null before that, or when show() returned early.
     */
    private AlertDialog dialog;

    public BaseDialog(Activity activity) {
        this.activity = activity;
    }

    public BaseDialog title(CharSequence title) {
        this.title = title;
        return this;
    }

    public BaseDialog message(CharSequence message) {
        this.message = message;
        return this;
    }

    public BaseDialog description(CharSequence description) {
        return message(description);
    }

    public BaseDialog leftButton(CharSequence text) {
        this.leftText = text;
        return this;
    }

    public BaseDialog rightButton(CharSequence text) {
        this.rightText = text;
        return this;
    }

    public BaseDialog buttonClickListener(CommonDialog.ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseDialog listener(CommonDialog.ButtonClickListener listener) {
        return buttonClickListener(listener);
    }

    public BaseDialog setButtonClickListener(CommonDialog.ButtonClickListener listener) {
        return buttonClickListener(listener);
    }

    public BaseDialog setListener(CommonDialog.ButtonClickListener listener) {
        return buttonClickListener(listener);
    }

    public BaseDialog setMessage(CharSequence message) {
        return message(message);
    }

    public BaseDialog setLeftButtonText(CharSequence text) {
        return leftButton(text);
    }

    public BaseDialog setRightButtonText(CharSequence text) {
        return rightButton(text);
    }

    public BaseDialog setCancelable(boolean cancelable) {
        return cancelable(cancelable);
    }

    public BaseDialog setCanceledOnTouchOutside(boolean outside) {
        return canceledOnTouchOutside(outside);
    }

    public BaseDialog cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public BaseDialog canceledOnTouchOutside(boolean outside) {
        this.canceledOnTouchOutside = outside;
        return this;
    }

    public BaseDialog cancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public AlertDialog show() {
        // A missing or finishing activity gets no dialog, and the call returns null, so callers
        // must check the result before using it.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setOnCancelListener(cancelListener);
        // A null or empty text adds no button; leftButton("") with rightButton("OK") gives a
        // one-button dialog.
        if (leftText != null && leftText.length() > 0) {
            // Left maps to the negative button and right to the positive one.
            builder.setNegativeButton(leftText, (d, w) -> {
                // The listener field is read at click time, so a listener set after show() still
                // takes effect.
                if (listener != null) {
                    listener.OnLeftButtonClick();
                }
            });
        }
        if (rightText != null && rightText.length() > 0) {
            builder.setPositiveButton(rightText, (d, w) -> {
                if (listener != null) {
                    listener.OnRightButtonClick();
                }
            });
        }
        dialog = builder.create();
        // Applied to the created dialog, because the builder has no setting for outside touches.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        return dialog;
    }

    /**
     * Does nothing before show() or once the dialog is already closed.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
