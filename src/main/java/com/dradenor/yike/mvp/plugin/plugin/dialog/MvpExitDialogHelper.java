/*
 * Builds a two-button dialog in code in init; updateAttrs, show and dismiss act only on the dialog
 * built there and do nothing before init. The listener is read when a button is clicked, so it can
 * be set before or after init. Either button closes the dialog before reporting to the listener.
 */
package com.dradenor.yike.mvp.plugin.plugin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A room dialog with a message (and optional title) and two buttons: the left one reports
 * onCancelClick, the right one onConfirmClick; either closes the dialog.
 */
public class MvpExitDialogHelper {

    /**
     * All view fields stay null until init.
     */
    private Dialog dialog;
    private TextView titleView;
    protected TextView contentView;
    private Button leftButton;
    private Button rightButton;
    private OnDialogBtnClickListener listener;

    /**
     * Each call builds a new Dialog and views and replaces the fields, so an earlier dialog can no
     * longer be reached by show or dismiss.
     */
    public void init(Activity activity) {
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 24);
        titleView = new TextView(activity);
        // Hidden until updateAttrs gives a non-empty title.
        titleView.setVisibility(View.GONE);
        contentView = new TextView(activity);
        LinearLayout buttons = new LinearLayout(activity);
        leftButton = new Button(activity);
        rightButton = new Button(activity);
        // Width 0 with weight 1 gives the two buttons equal halves of the row.
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before the listener runs, so a listener that shows this dialog again is
                // not undone by this click.
                dismiss();
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirmClick();
                }
            }
        });
        dialog.setContentView(root);
        // Touching outside does not close it, but the back key still can, since the dialog keeps
        // the default cancelable setting; that path calls no listener.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void updateAttrs(String content, String title, String leftText, String rightText) {
        // Ignored before init, since the views do not exist yet.
        if (dialog == null) {
            return;
        }
        contentView.setText(content);
        titleView.setText(title);
        // A null or empty title hides the title view, so a dialog reused with no title does not
        // keep showing an old one.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
    }

    public void setListener(OnDialogBtnClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // The dialog object is kept, so a later show reopens it with the same texts.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
