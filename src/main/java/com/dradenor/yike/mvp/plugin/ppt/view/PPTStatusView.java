package com.dradenor.yike.mvp.plugin.ppt.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Covers the courseware area while the courseware is in a status other than shown (loading, failed...). */
public class PPTStatusView extends FrameLayout {

    private int status;

    public PPTStatusView(Context context) {
        super(context);
    }

    public void showStatus(int status) {
        this.status = status;
        setVisibility(View.VISIBLE);
    }

    public int getStatus() {
        return status;
    }
}
