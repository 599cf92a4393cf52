package com.dradenor.yike.senior.reward;

import android.app.Activity;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.net.model.v1.CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.RewardContentItem;
import com.baidu.homework.livecommon.util.ActivityUtils;
import com.syronix.airclass.R;
import com.dradenor.yike.senior.reward.common.BaseDialogOption;
import com.dradenor.yike.senior.reward.widgets.RewardDialog;

import java.util.List;

/**
 * Builds the options of the course task's reward box dialogs and shows them.
 */
public class RewardDialogHelper {

    /**
     * The box of a reward point: still locked (the stars it needs), or already opened.
     */
    public static BaseDialogOption buildShowRewardBoxDialogOption(List<RewardContentItem> rewards, int rewardLevelType, boolean opened, int starCount) {
        BaseDialogOption option = new BaseDialogOption();
        option.rewards = rewards;
        option.title = opened ? text(R.string.reward_box_opened)
                : String.format(text(R.string.reward_box_locked), starCount);
        return option;
    }

    /**
     * The box that opens now: its stars are reached and its rewards not yet taken.
     */
    public static BaseDialogOption buildOpenRewardBaxDialogOption(List<RewardContentItem> rewards, int rewardLevelType, String rewardId, int courseId) {
        BaseDialogOption option = new BaseDialogOption();
        option.rewards = rewards;
        option.title = text(R.string.reward_box_opening);
        return option;
    }

    public static void showDialog(Activity activity, BaseDialogOption option) {
        if (ActivityUtils.isInvalid(activity) || option == null) {
            return;
        }
        new RewardDialog(activity, option).show();
    }

    private static String text(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }
}
