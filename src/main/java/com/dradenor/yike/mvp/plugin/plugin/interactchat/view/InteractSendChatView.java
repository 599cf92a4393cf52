/*
 * Builds a horizontal row holding an input field and a send label, and attaches that row to a
 * given container on demand. On send, it clears the field, detaches the row and then hands the
 * trimmed text to the listener. The row counts as shown while it has a parent, so showSendChatView
 * and dismiss move the same root between containers.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The chat input of the room: a text field (at most the room's word count) and a send button,
 * shown in the area it is given until a message is sent.
 */
public class InteractSendChatView {

    public interface ISendChatMessageListener {
        void sendMessage(String content, String fontColor);
    }

    private final LinearLayout root;
    private final EditText input;

    public InteractSendChatView(Context context, final ISendChatMessageListener listener) {
        root = new LinearLayout(context);
        input = new EditText(context);
        // Width 0 with weight 1 lets the field take all the width the send label leaves.
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // Empty or whitespace-only text sends nothing and keeps the row shown.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                input.setText("");
                dismiss();
                // The font colour is always passed empty, and the listener runs after the row has
                // already been removed.
                listener.sendMessage(text, "");
            }
        });
        root.addView(send);
    }

    public void setLimitNum(int limit) {
        // Zero or a negative limit leaves any earlier filter in place.
        if (limit > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
    }

    public void showSendChatView(ViewGroup layoutShow) {
        dismiss();
        layoutShow.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        input.requestFocus();
    }

    public boolean isShowing() {
        return root.getParent() != null;
    }

    public void dismiss() {
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }
}
