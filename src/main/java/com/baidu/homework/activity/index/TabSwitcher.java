/*
 * Looks up the bottom bar by id on every call instead of caching it. It then toggles the bar's
 * visibility, clicks a tab child to select it, or sets the badge count on the third child. The
 * tabBar constructor argument is not kept.
 */
package com.baidu.homework.activity.index;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syronix.airclass.R;

/**
 * Shows or hides the main screen's bottom bar (selecting a tab when shown) and the badge on the mine tab.
 */
public class TabSwitcher {
    private final Activity activity;

    public TabSwitcher(Activity activity, Object tabBar) {
        this.activity = activity;
    }

    public void show(boolean isShow, int selectIndex) {
        View bar = activity.findViewById(R.id.index_ll_tab_container);
        if (bar != null) {
            bar.setVisibility(isShow ? View.VISIBLE : View.GONE);
            // The index must name an existing child; a negative or out-of-range index shows the
            // bar without selecting any tab.
            if (isShow && selectIndex >= 0 && selectIndex < ((android.view.ViewGroup) bar).getChildCount()) {
                ((android.view.ViewGroup) bar).getChildAt(selectIndex).performClick();
            }
        }
    }

    public void showBadge(int badgeNum) {
        View bar = activity.findViewById(R.id.index_ll_tab_container);
        // At least three children are needed, because the badge sits on child 2.
        if (!(bar instanceof android.view.ViewGroup) || ((android.view.ViewGroup) bar).getChildCount() < 3) {
            return;
        }
        TextView num = ((android.view.ViewGroup) bar).getChildAt(2).findViewById(R.id.index_tabs_num);
        if (num != null) {
            num.setText(String.valueOf(badgeNum));
            // A count of zero or less hides the badge.
            num.setVisibility(badgeNum > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void hide() {
    }

    public void onReselect() {
    }
}
