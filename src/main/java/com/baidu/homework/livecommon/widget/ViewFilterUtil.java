package com.baidu.homework.livecommon.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Removes the direct children of a container that a filter picks, e.g. a view left by an earlier
 * instance of the same part before a new one is added.
 */
public class ViewFilterUtil {

    public interface ViewFilter {
        boolean instanceOf(View view);
    }

    public static void applyFilter(ViewGroup container, ViewFilter filter) {
        if (container == null || filter == null) {
            return;
        }
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (filter.instanceOf(container.getChildAt(i))) {
                container.removeViewAt(i);
            }
        }
    }
}
