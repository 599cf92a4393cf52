/*
 * Builds a horizontal title bar in code, with no layout file: an image button on the left and a
 * centred title text filling the rest of the width. Callers reach both views through the getters
 * to set the title text and attach the back action.
 */
package com.syronix.design.title;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen's title bar: a back button on the left and the title text.
 */
public class CommonTitleBar extends LinearLayout {
    private final ImageButton leftButton;
    private final TextView titleTextView;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new ImageButton(context);
        leftButton.setImageResource(android.R.drawable.ic_media_previous);
        leftButton.setBackgroundColor(Color.TRANSPARENT);
        leftButton.setContentDescription("返回");
        // The button is as wide as its image and as tall as the bar. No click listener is set
        // here, so the owner must attach the back behaviour through getLeftButton().
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        // Sized in sp, so the title scales with the user's font-size setting.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setGravity(Gravity.CENTER);
        // A width of 0 with weight 1 gives the title all the space left after the button.
        addView(titleTextView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageButton getLeftButton() {
        return leftButton;
    }
}
