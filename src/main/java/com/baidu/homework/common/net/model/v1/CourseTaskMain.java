package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A course's task: its star reward points, each with the rewards it gives.
 */
public class CourseTaskMain implements Serializable {

    public static class CourseTaskInfo implements Serializable {

        public static class StarRewardPointInfoItem implements Serializable {
            public String rewardId = "";
            public String rewardLevelTypeId = "";
            public int rewardStarCount;
            /** 1 when the stars for this reward are reached. */
            public int rewardSatisfyStatus;
            /** 1 when the reward was taken. */
            public int rewardGetStatus;
            public List<RewardContentItem> rewardContent = new ArrayList<>();

            public static class RewardContentItem implements Serializable {
                /** 5: goods sent by post. */
                public int rewardType;
                public String rewardName = "";
                public String rewardImgUrl = "";
                public GoodsInfo goodsInfo = new GoodsInfo();

                public static class GoodsInfo implements Serializable {
                    public long goodsId;
                    public String receiveBtnTitle = "";
                    public String receiveBtnImgUrl = "";
                    public String receiveDescTitle = "";
                }
            }
        }
    }
}
