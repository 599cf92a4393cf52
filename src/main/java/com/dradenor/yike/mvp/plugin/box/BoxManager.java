package com.dradenor.yike.mvp.plugin.box;

import android.app.Activity;

import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.dialog.MvpRewardBoxDialogHelper;

/**
 * Shows the treasure box of a group's lesson in the room, through the room's box dialog; a test
 * box is shown as such.
 */
public class BoxManager {
    private final Activity activity;
    private final String courseId;
    private final String lessonId;
    private final boolean isTest;

    public BoxManager(Activity activity, String courseId, String lessonId, String liveRoomId, String groupId, boolean isTest) {
        this.activity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.isTest = isTest;
    }

    public void show(MvpRewardBoxDialogHelper.DialogCallBack callBack) {
        MvpRewardBoxDialogHelper helper = new MvpRewardBoxDialogHelper();
        helper.init(activity);
        if (isTest) {
            helper.showTest();
        } else {
            helper.show(activity.getString(R.string.mvp_reward_box_group_title), lessonId, courseId, callBack);
        }
    }
}
