/*
 * Builds and shows a plain Dialog around the caller's view. The chained setters only store values,
 * so show() must come last; settings changed after it never reach the dialog already shown. The
 * dialog last shown is kept so that CommonDialog can ask whether it is showing and dismiss it.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.syronix.airclass.R;

/**
 * A dialog around the caller's view: the view sits in the dialog frame's content area
 * (iknow_alert_dialog_custom_content inside iknow_alert_dialog_panel_wrapper); a modifier may adjust the frame.
 */
public class ViewDialogBuilder {
    private final Activity activity;
    private View view;
    private DialogModifier modifier;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private Dialog dialog;

    /**
     * The constructor is package-private: screens get a builder through CommonDialog.with, which
     * keeps it for isShowing and dismiss.
     */
    ViewDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public ViewDialogBuilder view(View view) {
        this.view = view;
        return this;
    }

    public ViewDialogBuilder modifier(DialogModifier modifier) {
        this.modifier = modifier;
        return this;
    }

    public ViewDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ViewDialogBuilder setCanceledOnTouchOutside(boolean outside) {
        this.canceledOnTouchOutside = outside;
        return this;
    }

    public Dialog show() {
        // A finishing activity gets no dialog and null is returned, so callers of show must allow
        // for null.
        if (activity.isFinishing()) {
            return null;
        }
        View frame = View.inflate(activity, R.layout.iknow_alert_dialog_custom, null);
        // The caller's view must not have a parent yet, or addView throws IllegalStateException.
        if (view != null) {
            ((ViewGroup) frame.findViewById(R.id.iknow_alert_dialog_custom_content)).addView(view);
        }
        dialog = new Dialog(activity);
        // Android requires requestWindowFeature before any content is set, so this call must stay
        // ahead of setContentView.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(frame);
        if (dialog.getWindow() != null) {
            // A transparent window background means only the frame layout's own drawing shows
            // around the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (modifier != null) {
            // The modifier runs after the content is set but before the cancel flags and show, so
            // cancel flags the modifier sets on the dialog are overwritten by the builder's
            // values.
            modifier.customModify(new AlertController(dialog), frame);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        return dialog;
    }

    boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
