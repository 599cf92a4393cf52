/*
 * Lists hot words as tappable rows in a focusable popup next to an anchor view. setHotChatData
 * rebuilds the rows and showPopWindow places the popup. A tapped row closes the popup and passes
 * its word to the send listener.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * The room's hot words, shown by their button (above it, or below); a tapped word is sent as a
 * chat message.
 */
public class InteractHotChatView {
    private final Context context;
    private final boolean above;
    private final LinearLayout list;
    private final PopupWindow window;
    /**
     * May stay null; taps then only close the popup.
     */
    private InteractSendChatView.ISendChatMessageListener listener;

    public InteractHotChatView(Context context, boolean above) {
        this.context = context;
        this.above = above;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xEE1E2A3A);
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void setISendHotChatMessageListener(InteractSendChatView.ISendChatMessageListener listener) {
        this.listener = listener;
    }

    public void setHotChatData(List<String> words) {
        // Old rows are always removed first, so a null list leaves the popup empty and
        // showPopWindow then does nothing.
        list.removeAllViews();
        if (words == null) {
            return;
        }
        for (final String word : words) {
            TextView item = new TextView(context);
            item.setText(word);
            item.setTextColor(0xFFFFFFFF);
            item.setPadding(24, 12, 24, 12);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the popup before sending, and the word is sent with an empty second
                    // argument.
                    hidePopWindow();
                    if (listener != null) {
                        listener.sendMessage(word, "");
                    }
                }
            });
            list.addView(item);
        }
    }

    public void showPopWindow(View anchor) {
        // With no anchor or no rows, nothing is shown.
        if (anchor == null || list.getChildCount() == 0) {
            return;
        }
        // The list is measured before showing because the upward offset needs its height.
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown puts the popup under the anchor, so shifting it up by the anchor height
        // plus the list height puts it just above. For example, an anchor of 100 and a list of 300
        // give y = -400.
        int y = above ? -(anchor.getHeight() + list.getMeasuredHeight()) : 0;
        window.showAsDropDown(anchor, 0, y, Gravity.START);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void hidePopWindow() {
        window.dismiss();
    }
}
