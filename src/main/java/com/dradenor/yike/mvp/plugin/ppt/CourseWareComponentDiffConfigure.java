package com.dradenor.yike.mvp.plugin.ppt;

import android.content.Context;

import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatusView;

/** What a room kind sets in its courseware area: the corner radius and the status view. */
public interface CourseWareComponentDiffConfigure {
    int configRadius();

    <StatusView extends PPTStatusView> StatusView configPptStatusView(Context context);
}
