package com.baidu.homework.common.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers.
 */
public class ViewUtils {
    /** Takes the view out of its parent; a null view or one without a parent is left as it is. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Moves the view down by offset pixels (its top padding), e.g. below a translucent status bar. */
    public static void setTopOffset(View view, int offset) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), offset, view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
