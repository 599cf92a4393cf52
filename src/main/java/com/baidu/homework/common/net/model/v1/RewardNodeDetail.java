/*
 * Models the reward-node detail reply, a list of goods with their receive texts, and its request
 * by course and reward id. Its toString builds the URL from HostConfig.getHost(__pid) and __url
 * rather than from a fixed base address.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.UrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The current receive texts of the goods of a course task's reward.
 */
public class RewardNodeDetail implements Serializable {

    /**
     * Starts as an empty list, so a reply without goods reads as none rather than null.
     */
    public List<GoodsReceiveInfoItem> goodsReceiveInfo = new ArrayList<>();

    public static class GoodsReceiveInfoItem implements Serializable {
        public long goodsId;
        public String receiveBtnTitle = "";
        public String receiveBtnImgUrl = "";
        public String receiveDescTitle = "";
    }

    public static class Input extends InputBase {
        public String courseId;
        public String rewardId;

        private Input(String courseId, String rewardId) {
            this.__aClass = RewardNodeDetail.class;
            this.__url = "/courseui/student/coursetask/rewardnodedetail";
            // toString passes __pid to HostConfig.getHost, so the host in the built URL follows
            // whatever __pid holds.
            this.__pid = "";
            this.__method = 0;
            this.courseId = courseId;
            this.rewardId = rewardId;
        }

        public static Input buildInput(String courseId, String rewardId) {
            return new Input(courseId, rewardId);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            map.put("courseId", courseId);
            map.put("rewardId", rewardId);
            return map;
        }

        @Override
        public String toString() {
            // Both ids are strings, so each goes through UrlUtils.encode before it joins the
            // query. For example, course 12 and reward 7 give the host, then
            // /courseui/student/coursetask/rewardnodedetail?&courseId=12&rewardId=7.
            return HostConfig.getHost(__pid) + __url + "?&courseId=" + UrlUtils.encode(courseId) + "&rewardId=" + UrlUtils.encode(rewardId);
        }
    }
}
