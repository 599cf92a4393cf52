package com.dradenor.yike.mvp.view;

import android.content.Context;

/**
 * A room member's video avatar: the view their video (or their picture) shows in.
 */
public class BaseVideoAvatarView extends BaseAvatarView {
    public BaseVideoAvatarView(Context context) {
        super(context);
    }
}
