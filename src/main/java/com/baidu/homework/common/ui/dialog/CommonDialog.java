/*
 * Each instance keeps two pieces of state: the view dialog most recently built through with(), and
 * the current waiting dialog. isShowing and dismissDialog act only on that latest view dialog.
 * showDialog builds a BaseDialog through its chained setters and shows it at once. A new waiting
 * dialog replaces the old one rather than stacking on it. The toast helpers are static and use
 * either the app-wide context or the context passed in.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.baidu.homework.base.AppContextHolder;

/**
 * Dialogs and toasts of a screen: message dialogs with two buttons, a waiting dialog, toasts.
 */
public class CommonDialog {
    private ProgressDialog waitingDialog;
    private ViewDialogBuilder viewDialog;

    /** A dialog that shows the caller's own view (see {@link ViewDialogBuilder}). */
    public ViewDialogBuilder with(Activity activity) {
        // Each call replaces the held builder, so isShowing and dismissDialog afterwards see only
        // the newest one; an earlier dialog still on screen can no longer be reached from here.
        viewDialog = new ViewDialogBuilder(activity);
        return viewDialog;
    }

    public boolean isShowing() {
        return viewDialog != null && viewDialog.isShowing();
    }

    public void dismissDialog() {
        if (viewDialog != null) {
            viewDialog.dismiss();
        }
    }

    public interface ButtonClickListener {
        void OnLeftButtonClick();

        void OnRightButtonClick();
    }

    public BaseDialog messageDialog(Activity activity) {
        return new BaseDialog(activity);
    }

    public BaseDialog showDialog(Activity activity, String title, String left, String right, ButtonClickListener listener, CharSequence message) {
        // The short form makes the dialog cancelable and closable by an outside touch, with no
        // cancel listener.
        return showDialog(activity, title, left, right, listener, message, true, true, null);
    }

    public BaseDialog showDialog(Activity activity, String title, String left, String right, ButtonClickListener listener,
                                 CharSequence message, boolean cancelable, boolean canceledOnTouchOutside,
                                 DialogInterface.OnCancelListener cancelListener) {
        BaseDialog dialog = messageDialog(activity).title(title).message(message).leftButton(left).rightButton(right)
                .buttonClickListener(listener).cancelable(cancelable).canceledOnTouchOutside(canceledOnTouchOutside)
                .cancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    public void showWaitingDialog(Activity activity, CharSequence message) {
        // Dismissing first keeps at most one waiting dialog per instance; the old one closes even
        // when the activity check below then returns without opening a new one.
        dismissWaitingDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        waitingDialog = new ProgressDialog(activity);
        waitingDialog.setMessage(message);
        // The waiting dialog can't be cancelled with the back button, so only dismissWaitingDialog
        // closes it.
        waitingDialog.setCancelable(false);
        waitingDialog.show();
    }

    public void dismissWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        // The field is cleared even when the dialog wasn't showing, so the next call starts fresh.
        waitingDialog = null;
    }

    public static void showToast(String text) {
        Context context = AppContextHolder.getContext();
        // A null context or null text shows nothing instead of throwing.
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, CharSequence text, boolean longDuration) {
        if (context != null && text != null) {
            Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    public static void toast(String text) {
        showToast(text);
    }
}
