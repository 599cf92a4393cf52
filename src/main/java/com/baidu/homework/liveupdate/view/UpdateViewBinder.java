/*
 * Replaces a container's content with a centred white banner built in code: a notice chosen by
 * item.needUpdate and an upgrade button. The button calls AppUpdateManager2.checkUpdate with the
 * trigger read as a number.
 */
package com.baidu.homework.liveupdate.view;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.baidu.homework.activity.version.AppUpdateManager2;

/**
 * Fills the store-update layer: a notice that this page needs a newer app (blocking or not) and a button that
 * runs the update check for the trigger.
 */
public class UpdateViewBinder {
    public static void bind(ViewGroup container, AppUpdateStoreItem item, final String trigger) {
        // Clearing first keeps a second bind from stacking a second banner.
        container.removeAllViews();
        LinearLayout banner = new LinearLayout(container.getContext());
        banner.setOrientation(LinearLayout.VERTICAL);
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(0xFFFFFFFF);
        TextView notice = new TextView(container.getContext());
        notice.setTextColor(0xFF212121);
        // needUpdate 1 picks the blocking notice; any other value, 0 included, picks the notice
        // offering an optional update.
        notice.setText(item.needUpdate == 1 ? "当前版本过低，请升级后使用" : "发现新版本，升级体验更多功能");
        Button update = new Button(container.getContext());
        update.setText("立即升级");
        // The trigger is parsed when the button is clicked; false is passed on as the second
        // argument unchanged.
        update.setOnClickListener(v -> AppUpdateManager2.checkUpdate(triggerSource(trigger), false));
        banner.addView(notice);
        banner.addView(update);
        container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well, so "12" gives 12 while null
     * or "abc" give 0.
     */
    private static int triggerSource(String trigger) {
        try {
            return Integer.parseInt(trigger);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
