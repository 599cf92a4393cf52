package com.dradenor.yike.senior.reward.common;

import com.baidu.homework.common.net.model.v1.CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.RewardContentItem;
import com.dradenor.yike.senior.reward.widgets.RewardDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What a reward dialog shows: its title, the rewards of the box and who is told of its events.
 */
public class BaseDialogOption {
    public String title = "";
    public List<RewardContentItem> rewards = new ArrayList<>();
    public RewardDialog.DialogOperationListener operationListener;

    public void setOperationListener(RewardDialog.DialogOperationListener operationListener) {
        this.operationListener = operationListener;
    }
}
