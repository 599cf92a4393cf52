/*
 * Builds the reward box dialog's layout in code from a BaseDialogOption. The layout is a vertical
 * white panel holding the title, then, for each goods reward, its receive text and an optional
 * receive button, and finally a close button. The option's operationListener is read when each
 * event happens, not when the dialog is built. So a listener set after construction is still told
 * of the show, the dismissal and receive clicks.
 */
package com.dradenor.yike.senior.reward.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.RewardContentItem;
import com.syronix.airclass.R;
import com.dradenor.yike.senior.reward.common.BaseDialogOption;

/**
 * The course task's reward box: its title, and for each goods reward its receive text and button.
 * The option's listener is told when it shows, when it closes and when a receive button is clicked.
 */
public class RewardDialog extends Dialog {

    public interface DialogOperationListener {
        void onShow();

        void onHide();

        void onApplyClick();
    }

    public RewardDialog(Activity activity, final BaseDialogOption option) {
        super(activity, R.style.live_lesson_common_dialog_theme_dimenable);
        setOwnerActivity(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        // Converts 16 dp to pixels by screen density; at density 2.0 the padding is 32 px on every
        // side.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setTextColor(0xFF333333);
        title.setText(option.title);
        content.addView(title);
        // With a null reward list the dialog shows only the title and the close button.
        if (option.rewards != null) {
            for (RewardContentItem item : option.rewards) {
                // Only items of reward type 5 that carry goodsInfo get a row; null items and other
                // types are skipped.
                if (item == null || item.rewardType != 5 || item.goodsInfo == null) {
                    continue;
                }
                TextView desc = new TextView(activity);
                desc.setTextColor(0xFF666666);
                desc.setText(item.goodsInfo.receiveDescTitle);
                content.addView(desc);
                // A null or empty button title leaves the description without a button, so that
                // item can never report a receive click.
                if (!TextUtils.isEmpty(item.goodsInfo.receiveBtnTitle)) {
                    Button apply = new Button(activity);
                    apply.setText(item.goodsInfo.receiveBtnTitle);
                    apply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (option.operationListener != null) {
                                option.operationListener.onApplyClick();
                            }
                        }
                    });
                    content.addView(apply);
                }
            }
        }
        Button close = new Button(activity);
        close.setText(R.string.reward_box_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the dismiss listener set below, so closing through this button
                // reports onHide like any other dismissal.
                dismiss();
            }
        });
        content.addView(close);
        setContentView(content);
        // Fires once the window is actually shown, which happens after show() is called on the
        // built dialog.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (option.operationListener != null) {
                    option.operationListener.onShow();
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (option.operationListener != null) {
                    option.operationListener.onHide();
                }
            }
        });
    }
}
