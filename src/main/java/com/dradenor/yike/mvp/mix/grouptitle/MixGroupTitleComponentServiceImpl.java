/*
 * Builds one white, vertically centred text line holding the group name from the room's cached
 * init data. The constructor adds it across the container's full width, and the component removes
 * it again when it is destroyed. The name is read once, so later changes to the cache do not reach
 * the view.
 */
package com.dradenor.yike.mvp.mix.grouptitle;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.mvp.data.UserStatusManager;

/**
 * The group title of a mix room: the student's group name over the group students strip.
 */
public class MixGroupTitleComponentServiceImpl extends AbsComponentService {

    /**
     * Kept so onDestroy removes the same view that the constructor added.
     */
    protected final ViewGroup container;
    protected final TextView titleView;

    public MixGroupTitleComponentServiceImpl(CoreType coreType, ViewGroup container, UserStatusManager userStatusManager,
                                             long courseId, long lessonId) {
        super(coreType);
        this.container = container;
        titleView = new TextView(container.getContext());
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextColor(Color.WHITE);
        // The cache is keyed by course and lesson. A miss (null) leaves the title empty but still
        // adds the view, so the container keeps its row.
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        titleView.setText(initroom == null ? "" : initroom.studentInfo.groupInfos.groupName);
        container.addView(titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The base destroy runs first, then the title view is detached from its container.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        container.removeView(titleView);
    }
}
