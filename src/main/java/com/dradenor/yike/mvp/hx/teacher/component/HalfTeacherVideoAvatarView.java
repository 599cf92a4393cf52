package com.dradenor.yike.mvp.hx.teacher.component;

import android.content.Context;

import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * The teacher's video in the course area (the half-screen layout), with its own state layouts.
 */
public class HalfTeacherVideoAvatarView extends TeacherVideoAvatarView {
    public HalfTeacherVideoAvatarView(Context context) {
        super(context);
    }
}
