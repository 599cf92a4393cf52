package com.dradenor.yike.mvp.hx.interact1vn;

import android.app.Activity;

/** What the 1vN stage presenter is given: the room screen. */
public class InteractInputer {
    public Activity mActivity;

    public InteractInputer(Activity activity) {
        this.mActivity = activity;
    }
}
