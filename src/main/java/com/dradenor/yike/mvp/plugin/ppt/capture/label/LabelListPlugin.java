/*
 * Builds a fresh vertical list of label times each time it is shown, after detaching any earlier
 * list. A tap removes the list from the container and passes that label's seconds to the callback
 * if one is set.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.label;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.base.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The lesson's labels (marked moments, in seconds of the video) as a list over the room; picking
 * one closes the list and hands its time to the callback.
 */
public class LabelListPlugin {
    private final Activity activity;
    /** The labels' times in seconds. */
    public final List<Integer> labels = new ArrayList<>();
    private ResultCallback<Integer> callback;
    private LinearLayout listView;

    /**
     * Only the activity is kept; the ids and the source are not stored.
     */
    public LabelListPlugin(Activity activity, int lessonId, int courseId, String from) {
        this.activity = activity;
    }

    public void setCallback(ResultCallback<Integer> callback) {
        this.callback = callback;
    }

    public void showSignList(ViewGroup container) {
        if (listView != null && listView.getParent() instanceof ViewGroup) {
            ((ViewGroup) listView.getParent()).removeView(listView);
        }
        listView = new LinearLayout(activity);
        listView.setOrientation(LinearLayout.VERTICAL);
        listView.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        for (final Integer seconds : labels) {
            TextView item = new TextView(activity);
            item.setTextColor(Color.WHITE);
            item.setPadding(24, 12, 24, 12);
            // Minutes and seconds, zero-padded: 125 shows as 02:05, and 6000 shows as 100:00
            // because the width is only a minimum.
            item.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            item.setOnClickListener(v -> {
                // The callback runs after the list is gone; with no callback set, the tap only
                // closes the list.
                container.removeView(listView);
                if (callback != null) {
                    callback.callback(seconds);
                }
            });
            listView.addView(item);
        }
        container.addView(listView);
    }
}
