/*
 * Shows a chat message as a text bubble added to a parent container and hides it again on a timer.
 * createBubble must run first: it adds the bubble view, colours the shared background by role and
 * shows the message. Later showInteractPopWindow calls reuse that view, update the text and
 * colour, and restart the hide timer. An optional class-teacher icon is shown and hidden together
 * with the bubble.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradenor.yike.mvp.util.ChangeSkinUtil;

/**
 * A chat bubble over a sender's area of the room (its role picks the colour), shown for the room's
 * display time after each message. In the frame style it sits above the own area's height.
 */
public class InteractBubbleView {

    public enum BubbleRole {
        student, teacher, classteacher, me
    }

    public boolean attachOwn;
    public boolean frameChange;
    private final Context context;
    private TextView bubble;
    /**
     * One drawable serves the whole instance; each new bubble takes it and recolours it for its
     * role.
     */
    private final GradientDrawable background = new GradientDrawable();
    private long displayChatTime;
    private View classTeacherIconView;

    public InteractBubbleView(Context context) {
        this.context = context;
        // Sets the default corner radius, which setBgRadius can replace.
        background.setCornerRadius(12);
    }

    public void setClassTeacherIconView(View classTeacherIconView) {
        this.classTeacherIconView = classTeacherIconView;
    }

    /** Seconds a message shows; 0 for the default of 3 s. */
    public void setDisplayChatTime(long displayChatTime) {
        this.displayChatTime = displayChatTime;
    }

    public void setBgRadius(int radius) {
        background.setCornerRadius(radius);
    }

    public void createBubble(ViewGroup parent, String message, BubbleRole role, String color) {
        bubble = new TextView(context);
        bubble.setPadding(16, 8, 16, 8);
        // The role picks one of four fixed fill colours. Student, and any role not matched, gets
        // the last one.
        background.setColor(role == BubbleRole.me ? 0xFF408DFF : role == BubbleRole.teacher ? 0xFFFF8C00
                : role == BubbleRole.classteacher ? 0xFF2DB84D : 0xFFFFFFFF);
        bubble.setBackground(background);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.addView(bubble, lp);
        // The first show passes 0 as the own-area height, so a frame-style bubble starts with no
        // bottom margin.
        showInteractPopWindow(message, color, frameChange, 0);
    }

    public void showInteractPopWindow(String message, String color, boolean frameChange, int ownAreaHeight) {
        if (bubble == null) {
            // Nothing happens before createBubble has made the view.
            return;
        }
        bubble.setText(message);
        // An empty colour string falls back to the fixed default text colour.
        bubble.setTextColor(TextUtils.isEmpty(color) ? 0xFF333333 : ChangeSkinUtil.Color.parseColor(color));
        // The margin moves only for a frame-style bubble attached to the own area, and only when
        // its layout params carry margins.
        if (frameChange && attachOwn && bubble.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) bubble.getLayoutParams()).bottomMargin = ownAreaHeight;
        }
        bubble.setVisibility(View.VISIBLE);
        if (classTeacherIconView != null) {
            classTeacherIconView.setVisibility(View.VISIBLE);
        }
        // Removing the pending hide first means a new message restarts the full display time
        // instead of being hidden by an older timer.
        bubble.removeCallbacks(hide);
        // Converts seconds to milliseconds, with 0 or less meaning 3 s: 5 gives 5000 ms, and 0
        // gives 3000 ms.
        bubble.postDelayed(hide, (displayChatTime > 0 ? displayChatTime : 3) * 1000);
    }

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            dismissView();
        }
    };

    public boolean isShowing() {
        // Returns false before any bubble exists.
        return bubble != null && bubble.getVisibility() == View.VISIBLE;
    }

    public void dismissView() {
        if (bubble != null) {
            bubble.setVisibility(View.GONE);
        }
        if (classTeacherIconView != null) {
            classTeacherIconView.setVisibility(View.GONE);
        }
    }
}
