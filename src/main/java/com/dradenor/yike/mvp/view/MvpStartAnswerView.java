/*
 * Lays a full-screen, translucent black layer with centred text over the activity's content, keeps
 * it for a fixed time, then removes it and calls the end listener. Build it, set the listener with
 * setOnEnd, then call start. The listener is read only when the animation ends, so it may be set
 * at any point before then.
 */
package com.dradenor.yike.mvp.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The "start answering" animation laid over the page before an interaction shows; it tells its
 * listener when it ends.
 */
public class MvpStartAnswerView {

    public interface OnEnd {
        void onEnd();
    }

    /**
     * Milliseconds the overlay stays on screen before end runs.
     */
    static final long DURATION = 1500;

    private final Activity activity;
    private final FrameLayout root;
    private OnEnd onEnd;

    public MvpStartAnswerView(Activity activity) {
        this.activity = activity;
        root = new FrameLayout(activity);
        root.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        TextView text = new TextView(activity);
        text.setText("开始答题");
        text.setTextColor(Color.WHITE);
        text.setTextSize(32);
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnEnd(OnEnd onEnd) {
        this.onEnd = onEnd;
    }

    public View findViewById(int id) {
        return root.findViewById(id);
    }

    public void start() {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Without a content view there is nowhere to draw, so end runs at once with null: nothing
        // is removed, but the listener is still called so the caller's flow goes on.
        if (content == null) {
            end(null);
            return;
        }
        // root gains a parent here, so start must run only once per instance; a second call would
        // add a view that already has a parent.
        content.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The delay is posted on the overlay itself, and after 1500 ms end removes it from the
        // same content view it was added to.
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                end(content);
            }
        }, DURATION);
    }

    private void end(ViewGroup content) {
        if (content != null) {
            content.removeView(root);
        }
        if (onEnd != null) {
            onEnd.onEnd();
        }
    }
}
