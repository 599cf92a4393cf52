/*
 * Builds a vertical column of debug controls and lays it over the page root. Buttons, text fields
 * and divider lines are appended in call order, so the panel reads top to bottom in the order the
 * tools were added. init attaches the column at most once, and release detaches and drops it,
 * after which addButton does nothing.
 */
package com.dradenor.yike.mvp.playback.test;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dradenor.yike.mvp.plugin.plugin.base.LayoutLevelGetter;
import com.syronix.airclass.live.test.TestPanelView;

/**
 * The debug test view: a column of tool buttons laid over the page root.
 */
public class TestView implements TestPanelView {
    private LinearLayout rootView;

    public TestView(Activity activity) {
        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
    }

    public void init(LayoutLevelGetter levelGetter) {
        ViewGroup root = levelGetter == null ? null : levelGetter.getRoot();
        // The parent check keeps a second init from adding the same view again, which Android
        // rejects with an exception for a view that already has a parent.
        if (root != null && rootView != null && rootView.getParent() == null) {
            root.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void addButton(String text, View.OnClickListener listener) {
        if (rootView == null) {
            return;
        }
        android.widget.Button button = new android.widget.Button(rootView.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        rootView.addView(button);
    }

    @Override
    public EditText addEditText(String hint) {
        EditText editText = new EditText(rootView.getContext());
        editText.setHint(hint);
        rootView.addView(editText);
        return editText;
    }

    /** Ends a group of controls with a divider line. */
    @Override
    public void build() {
        View divider = new View(rootView.getContext());
        divider.setBackgroundColor(0xFF888888);
        // A full-width line two pixels high closes the group.
        rootView.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
    }

    public View getRootView() {
        return rootView;
    }

    public void release() {
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // From here on addButton returns early.
        rootView = null;
    }
}
