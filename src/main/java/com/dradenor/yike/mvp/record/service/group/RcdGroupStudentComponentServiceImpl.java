/*
 * Shows the other group members' names in a horizontal strip added to the given container. The
 * strip is filled once in the constructor. After that it is rebuilt from getOtherUserInfo whenever
 * the roster listener hears a join, a list change or a status update. onDestroy unregisters the
 * listener and removes the strip, so no further update reaches a detached view.
 */
package com.dradenor.yike.mvp.record.service.group;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * The other students of a recorded lesson's group: one name per student (dimmed while off line),
 * kept up to date with the roster.
 */
public class RcdGroupStudentComponentServiceImpl extends AbsComponentService {

    private final ViewGroup container;
    private final UserStatusManager userStatusManager;
    private final LinearLayout strip;

    /**
     * Each of the three roster events triggers a full rebuild rather than an update of one name.
     */
    private final UserStatusManager.DefaultUserStatusChangeListenerImpl rosterListener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
        @Override
        public void onUserJoin() {
            showStudents();
        }

        @Override
        public void onUserListChanged() {
            showStudents();
        }

        @Override
        public void onUserStatusUpdate(UserStatusManager.UserItem item) {
            showStudents();
        }
    };

    public RcdGroupStudentComponentServiceImpl(CoreType coreType, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup container,
                                               UserStatusManager userStatusManager) {
        super(coreType);
        this.container = container;
        this.userStatusManager = userStatusManager;
        strip = new LinearLayout(container.getContext());
        container.addView(strip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Fills the strip before listening, so names show even if no roster event ever arrives.
        showStudents();
        userStatusManager.addChangeListener(rosterListener);
    }

    private void showStudents() {
        // Clears the old names first; without it each event would append a second copy of the
        // roster.
        strip.removeAllViews();
        for (UserStatusManager.UserItem item : userStatusManager.getOtherUserInfo()) {
            TextView name = new TextView(strip.getContext());
            name.setGravity(Gravity.CENTER);
            name.setText(item.nickName);
            // onlineStatus 1 shows white; any other value, 0 included, shows gray.
            name.setTextColor(item.onlineStatus == 1 ? Color.WHITE : Color.GRAY);
            // Width 0 with weight 1 splits the strip evenly, e.g. four students each get a quarter
            // of its width.
            strip.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Stops roster events before the strip leaves the container.
        userStatusManager.removeChangeListener(rosterListener);
        container.removeView(strip);
    }
}
