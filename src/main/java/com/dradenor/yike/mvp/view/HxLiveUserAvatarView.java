package com.dradenor.yike.mvp.view;

import android.content.Context;
import android.view.View;

/** A student's avatar in the room, with the view that shows the student's video. */
public class HxLiveUserAvatarView extends BaseVideoAvatarView {
    /** The video of the student (null while the student has none). */
    public View surfaceView;

    public HxLiveUserAvatarView(Context context) {
        super(context);
    }
}
