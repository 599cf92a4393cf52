package com.dradenor.yike.mvp.plugin.ppt.view;

import android.content.Context;

/** The courseware status view of the recorded room's half-screen courseware area. */
public class HalfPPTStatusView extends PPTStatusView {
    public HalfPPTStatusView(Context context) {
        super(context);
    }
}
