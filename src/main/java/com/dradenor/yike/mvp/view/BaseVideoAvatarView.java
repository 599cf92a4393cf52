package com.dradenor.yike.mvp.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A room member's video avatar: the view their video (or their picture) shows in.
 */
public class BaseVideoAvatarView extends FrameLayout {
    public BaseVideoAvatarView(Context context) {
        super(context);
    }
}
