package com.dradenor.yike.mvp.students.others.hx;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.syronix.player.stream.config.PushStreamMode;

/**
 * What differs between the group students strips of the room kinds: the number of seats, the seat
 * view, the divider between seats and what the own stream publishes.
 */
public abstract class HxGroupStudentComponentDiffConfigure {

    public int configGroupStudentsSize() {
        return 4;
    }

    public abstract BaseVideoAvatarView configStudentAvatarView(Context context);

    /** The divider after seat index: a thin dark line. */
    public View configGroupItemDivider(Context context, int index) {
        View divider = new View(context);
        divider.setBackgroundColor(Color.BLACK);
        divider.setLayoutParams(new LinearLayout.LayoutParams(2, ViewGroup.LayoutParams.MATCH_PARENT));
        return divider;
    }

    public PushStreamMode configPushStreamMode() {
        return PushStreamMode.AUDIO_VIDEO;
    }
}
