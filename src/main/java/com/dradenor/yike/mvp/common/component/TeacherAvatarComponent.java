package com.dradenor.yike.mvp.common.component;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The canvas of a teacher stream area: the teacher's avatar view and the brand logo go in it.
 */
public class TeacherAvatarComponent extends FrameLayout {
    public TeacherAvatarComponent(Context context) {
        super(context);
    }
}
