/*
 * Builds a permission prompt in code on each show: a vertical layout with an optional title and
 * icon, the message, and a row holding a close button and an action button. Each show first
 * dismisses this instance's earlier dialog, so one instance keeps at most one dialog open. Both
 * buttons dismiss the dialog before calling the callback, which may be null.
 */
package com.dradenor.yike.mvp.plugin.permission.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the student to grant a permission: a message (with an optional title), a button that goes
 * on and a close button.
 */
public class PermissionDialog {

    public interface IDialogCallBack {
        void onClick();

        void close();
    }

    private final Activity activity;
    private Dialog dialog;

    public PermissionDialog(Activity activity) {
        this.activity = activity;
    }

    public void showPermissionDialog(String content, String buttonText, int iconRes, IDialogCallBack callBack) {
        // Passes an empty title, which the isEmpty check turns into no title view.
        showPermissionDialog("", content, buttonText, iconRes, callBack);
    }

    public void showPermissionDialog(String title, String content, String buttonText, int iconRes, final IDialogCallBack callBack) {
        // A null or finishing activity shows nothing and calls no callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Closes the previous dialog before the field is replaced, so it is not left open with
        // nothing to dismiss it.
        dismiss();
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The padding is in pixels, not dp.
        root.setPadding(48, 48, 48, 24);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            root.addView(titleView);
        }
        // A resource id of 0 is not valid on Android, so 0 means no icon.
        if (iconRes != 0) {
            android.widget.ImageView icon = new android.widget.ImageView(activity);
            icon.setImageResource(iconRes);
            root.addView(icon);
        }
        TextView contentView = new TextView(activity);
        contentView.setText(content);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(activity);
        Button close = new Button(activity);
        close.setText("×");
        Button go = new Button(activity);
        go.setText(buttonText);
        buttons.addView(close);
        buttons.addView(go);
        root.addView(buttons);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so a callback that shows a new dialog through this instance is
                // not closed by this click.
                dismiss();
                if (callBack != null) {
                    callBack.close();
                }
            }
        });
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callBack != null) {
                    callBack.onClick();
                }
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so later dismiss calls do nothing.
        dialog = null;
    }
}
