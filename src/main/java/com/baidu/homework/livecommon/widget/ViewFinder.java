package com.baidu.homework.livecommon.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a view in a view tree by a test on the view.
 */
public class ViewFinder {

    public interface Filter {
        boolean instanceOf(View view);
    }

    /** Another name of {@link Filter}. */
    public interface Matcher extends Filter {
    }

    /** The first direct child of the group that passes, or null. */
    public static View findChild(View group, Filter filter) {
        if (group instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) group;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (filter.instanceOf(g.getChildAt(i))) {
                    return g.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The first view below the group (depth first) that passes, or null. */
    public static View findDescendant(View group, Filter filter) {
        if (group instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) group;
            for (int i = 0; i < g.getChildCount(); i++) {
                View child = g.getChildAt(i);
                if (filter.instanceOf(child)) {
                    return child;
                }
                View found = findDescendant(child, filter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View findView(View group, Filter filter) {
        return findDescendant(group, filter);
    }
}
